package pro.parseq.vcf.exceptions;

/**
 * Thrown for a malformed VCF line; keeps the number of that line.
 */
public class InvalidVcfFileException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Counts from 1: a bad first line reports 1.
     */
    private final int lineNumber;

    public InvalidVcfFileException(int lineNumber, String message) {
	super(message);
	this.lineNumber = lineNumber;
    }

    /**
     * @return the lineNumber
     */
    public int getLineNumber() {
	return lineNumber;
    }

}
