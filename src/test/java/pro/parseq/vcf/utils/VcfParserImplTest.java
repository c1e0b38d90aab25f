/*
 * Drives VcfParserImpl end to end. A shared header with metadata, FILTER, INFO, FORMAT and a
 * two-sample column line is joined with chosen data lines. The text is fed one line at a time
 * through a supplier that returns null when the lines run out, and the resulting VcfFile is
 * checked in both fault-tolerance modes. The cases cover header definitions, one variant per ALT
 * allele, filtered lines, a malformed line, and data lines naming undeclared FILTER or INFO ids.
 */
package pro.parseq.vcf.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.Test;

import pro.parseq.vcf.exceptions.InvalidVcfFileException;
import pro.parseq.vcf.fields.Information;
import pro.parseq.vcf.fields.types.Genotype;
import pro.parseq.vcf.types.Variant;
import pro.parseq.vcf.types.VcfFile;

public class VcfParserImplTest {

    private static final String HEADER = String.join("\n",
	    "##fileformat=VCFv4.2",
	    "##source=test",
	    "##FILTER=<ID=q10,Description=\"Quality below 10\">",
	    "##INFO=<ID=NS,Number=1,Type=Integer,Description=\"Number of Samples\">",
	    "##INFO=<ID=AF,Number=A,Type=Float,Description=\"Allele Frequency\">",
	    "##INFO=<ID=DB,Number=0,Type=Flag,Description=\"dbSNP membership\">",
	    "##INFO=<ID=AA,Number=1,Type=String,Description=\"Ancestral Allele\",Source=\"dbsnp\",Version=\"138\">",
	    "##FORMAT=<ID=GT,Number=1,Type=String,Description=\"Genotype\">",
	    "##FORMAT=<ID=HQ,Number=2,Type=Integer,Description=\"Haplotype Quality\">",
	    "#CHROM\tPOS\tID\tREF\tALT\tQUAL\tFILTER\tINFO\tFORMAT\tS1\tS2") + "\n";
    /**
     * Two ALT alleles, G and T, make this line two variants; S2's ./2 exercises a half-missing
     * genotype.
     */
    private static final String TWO_ALTS = "20\t100\trs1\tA\tG,T\t67\tPASS\tNS=2;AF=0.25,0.75;DB;AA=T\tGT:HQ\t1|2:23,27\t./2:18,2\n";
    /**
     * Filtered by q10, with a dot for no ids, and S1 gives only a GT value although FORMAT lists
     * GT:HQ.
     */
    private static final String FILTERED = "20\t200\t.\tT\tA\t3\tq10\tNS=1\tGT:HQ\t0|0\t0|1:5,3\n";
    private static final String BROKEN = "20\t150\t.\tc\tA\t3\tPASS\tNS=1\tGT:HQ\t0|0:5,3\t0|1:5,3\n";

    private static VcfFile parse(String text, FaultTolerance mode) throws InvalidVcfFileException {
	Iterator<String> lines = text.lines().iterator();
	// Returning null once the iterator is exhausted ends the input for the parser.
	return new VcfParserImpl().parse(() -> lines.hasNext() ? lines.next() : null, mode);
    }

    @Test
    public void parsesDefinitionsSamplesAndOneVariantPerAltAllele() throws InvalidVcfFileException {
	VcfFile vcf = parse(HEADER + TWO_ALTS + FILTERED, FaultTolerance.FAIL_FAST);

	assertEquals("test", vcf.getOtherMetadata().get("source").get(0).getValue());
	assertEquals("VCFv4.2", vcf.getOtherMetadata().get("fileformat").get(0).getValue());
	assertEquals("Quality below 10", vcf.getFilters().get("q10").getDescription());
	Information aa = vcf.getInfos().get("AA");
	assertEquals(List.of("Ancestral Allele", "dbsnp", "138"), List.of(aa.getDescription(), aa.getSource(), aa.getVersion()));
	assertEquals("Number of Samples", vcf.getInfos().get("NS").getDescription());
	assertEquals(List.of("S1", "S2"), vcf.getSampleNames());
	// size counts input lines: ten header lines plus two data lines give 12, even though those two
	// lines yield three variants.
	assertEquals(12, vcf.size());

	List<Variant> variants = vcf.getVariants();
	assertEquals(3, variants.size());
	// Index 1 is the T allele of TWO_ALTS, hence ALT T and allele number 2.
	Variant second = variants.get(1);
	assertEquals(List.of("20", 100L, List.of("rs1"), "A", "T", 67.0, 2),
		List.of(second.getChrom(), second.getPos(), second.getIds(), second.getRef(), second.getAlt(), second.getQual(), second.getAllele()));
	// INFO values are lists even for Number=1, and the flag DB maps to an empty list.
	assertEquals(List.of(2), second.getInfo().get("NS"));
	// AF keeps both values on the T variant, not only the one for T.
	assertEquals(List.of(0.25, 0.75), second.getInfo().get("AF"));
	assertEquals(List.of(), second.getInfo().get("DB"));
	assertEquals(List.of(18, 2), second.getFormats().get("S2").get("HQ"));
	assertEquals(Genotype.HETEROZYGOUS_WITH_VARIANT, second.getGenotypes().get("S1"));
	// ./2 for allele 2 is HEMIZYGOUS_VARIANT, while the next assert shows S1's 1|2 for allele 1 at
	// index 0 gives UNDEFINED.
	assertEquals(Genotype.HEMIZYGOUS_VARIANT, second.getGenotypes().get("S2"));
	assertEquals(Genotype.UNDEFINED, variants.get(0).getGenotypes().get("S2"));

	Variant filtered = variants.get(2);
	assertTrue(filtered.isFiltered());
	assertEquals("q10", filtered.getFilters().get(0).getId());
	// A dot in the ID column gives an empty list, not a list holding a dot.
	assertEquals(List.of(), filtered.getIds());
	// Only GT is stored for S1, since its column has no HQ value.
	assertEquals(List.of("GT"), List.copyOf(filtered.getFormats().get("S1").keySet()));
	assertEquals(Genotype.HOMOZYGOUS_REFERENCE, filtered.getGenotypes().get("S1"));
    }

    @Test
    public void failFastThrowsWithTheLineNumber() {
	InvalidVcfFileException e = assertThrows(InvalidVcfFileException.class,
		() -> parse(HEADER + TWO_ALTS + BROKEN + FILTERED, FaultTolerance.FAIL_FAST));
	assertEquals(12, e.getLineNumber());
	for (FaultTolerance mode : FaultTolerance.values())
	    assertEquals(1, assertThrows(InvalidVcfFileException.class, () -> parse("##fileformat=VCF4\n", mode)).getLineNumber());
    }

    @Test
    public void failSafeKeepsTheMalformedLineAndGoesOn() throws InvalidVcfFileException {
	VcfFile vcf = parse(HEADER + TWO_ALTS + BROKEN + FILTERED, FaultTolerance.FAIL_SAFE);
	// FAIL_SAFE keeps BROKEN as the second data line, with its text minus the newline, and goes
	// on; three variants still come from TWO_ALTS and FILTERED.
	assertEquals(3, vcf.getDataLines().size());
	assertEquals(BROKEN.trim(), vcf.getDataLines().get(1).toString());
	assertEquals(3, vcf.getVariants().size());
    }

    @Test
    public void unknownFilterOrInfoIdKeepsTheLineWithoutVariants() throws InvalidVcfFileException {
	String unknownFilter = FILTERED.replace("q10", "q20");
	String unknownInfo = FILTERED.replace("NS=1", "XX=1");
	VcfFile vcf = parse(HEADER + unknownFilter + unknownInfo, FaultTolerance.FAIL_FAST);
	// Both lines are kept as data lines and neither yields a variant, and FAIL_FAST throws nothing
	// for the unknown ids.
	assertEquals(2, vcf.getDataLines().size());
	assertTrue(vcf.getVariants().isEmpty());
    }
}
