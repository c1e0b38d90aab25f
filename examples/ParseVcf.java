/*
 * Reads a VCF file line by line and hands the lines to VcfParserImpl through a supplier lambda,
 * together with a fault-tolerance mode. It then prints what was parsed: sample names, plain
 * metadata, FILTER, INFO and FORMAT definitions, and each variant with its per-sample FORMAT
 * values and genotype. An InvalidVcfFileException ends the run with the line number it carries.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import pro.parseq.vcf.exceptions.InvalidVcfFileException;
import pro.parseq.vcf.fields.Filter;
import pro.parseq.vcf.fields.Format;
import pro.parseq.vcf.fields.Information;
import pro.parseq.vcf.types.Metadata;
import pro.parseq.vcf.types.Variant;
import pro.parseq.vcf.types.VcfFile;
import pro.parseq.vcf.utils.FaultTolerance;
import pro.parseq.vcf.utils.VcfParserImpl;

/**
 * Parses the VCF file given as the first argument, in FAIL_FAST mode or the mode given second,
 * and prints what was read.
 */
public class ParseVcf {

    public static void main(String[] args) throws IOException {
	// valueOf is case-sensitive and throws IllegalArgumentException for any other name, so
	// FAIL_SAFE is accepted but fail_safe is not.
	FaultTolerance mode = args.length > 1 ? FaultTolerance.valueOf(args[1]) : FaultTolerance.FAIL_FAST;
	try (BufferedReader in = Files.newBufferedReader(Path.of(args[0]))) {
	    VcfFile vcf = new VcfParserImpl().parse(() -> {
		try {
		    // At end of file readLine returns null, the same value the tests' supplier returns
		    // once its lines run out.
		    return in.readLine();
		} catch (IOException e) {
		    // The supplier lambda cannot throw a checked IOException, so it is wrapped; it leaves
		    // main unchecked instead of reaching the InvalidVcfFileException handler.
		    throw new UncheckedIOException(e);
		}
	    }, mode);
	    System.out.println("Samples: " + vcf.getSampleNames());
	    // Plain metadata is grouped by key into lists, since one key may appear more than once.
	    for (List<Metadata> others : vcf.getOtherMetadata().values())
		for (Metadata other : others)
		    System.out.println(other.getKey() + " = " + other.getValue());
	    for (Filter filter : vcf.getFilters().values())
		System.out.printf("FILTER %s: %s%n", filter.getId(), filter.getDescription());
	    for (Information info : vcf.getInfos().values())
		System.out.printf("INFO %s: Number=%s, Type=%s, %s%s%n", info.getId(), info.getNumber(), info.getType(), info.getDescription(),
			info.getSource() == null ? "" : String.format(" (source %s, version %s)", info.getSource(), info.getVersion()));
	    for (Format format : vcf.getFormats().values())
		System.out.printf("FORMAT %s: Number=%s, Type=%s, %s%n", format.getId(), format.getNumber(), format.getType(), format.getDescription());
	    for (Variant v : vcf.getVariants()) {
		// A line with several ALT alleles yields one Variant per allele, so one position can print
		// more than once; an unfiltered variant prints PASS instead of filter ids.
		System.out.printf("%s:%d %s %s>%s (allele %d) qual=%s filters=%s info=%s%n", v.getChrom(), v.getPos(), v.getIds(), v.getRef(), v.getAlt(),
			v.getAllele(), v.getQual(), v.isFiltered() ? v.getFilters().stream().map(Filter::getId).toList() : "PASS", v.getInfo());
		// Walking the header's sample names keeps the columns in file order; a sample absent from
		// a map prints null.
		for (String sample : vcf.getSampleNames())
		    System.out.printf("    %s: %s %s%n", sample, v.getFormats().get(sample), v.getGenotypes().get(sample));
	    }
	} catch (InvalidVcfFileException e) {
	    System.out.printf("Invalid VCF at line %d: %s%n", e.getLineNumber(), e.getMessage());
	}
    }
}
