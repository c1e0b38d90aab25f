/*
 * Unit tests for the static helpers Format.getGenotypeFieldValue and Genotype.extractFor, and for
 * how Format and Information definitions parse values. Each test feeds literal VCF strings and
 * checks the exact result.
 */
package pro.parseq.vcf.fields;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import pro.parseq.vcf.fields.types.Genotype;

public class FieldsTest {

    @Test
    public void genotypeFieldValueTellsWhetherTheAlleleIsCarried() {
	assertTrue(Format.getGenotypeFieldValue("0/1", 1));
	// Allele 2 is absent from 1|1, so the answer is false, not null; null is returned only for an
	// unreadable or null genotype.
	assertFalse(Format.getGenotypeFieldValue("1|1", 2));
	assertTrue(Format.getGenotypeFieldValue("1/2", 2));
	// A missing call, written as a dot, doesn't stop the called side from counting.
	assertTrue(Format.getGenotypeFieldValue("./1", 1));
	assertFalse(Format.getGenotypeFieldValue("./.", 1));
	assertNull(Format.getGenotypeFieldValue("bad", 1));
	assertNull(Format.getGenotypeFieldValue(null, 1));
    }

    @Test
    public void extractForAppliesItsRulesInOrder() {
	assertEquals(Genotype.UNDEFINED, Genotype.extractFor(1, "./."));
	assertEquals(Genotype.HEMIZYGOUS_VARIANT, Genotype.extractFor(2, "./2"));
	assertEquals(Genotype.HEMIZYGOUS_REFERENCE, Genotype.extractFor(1, "0/."));
	// ./1 judged for allele 2 is UNDEFINED, because the only called allele is a different ALT.
	assertEquals(Genotype.UNDEFINED, Genotype.extractFor(2, "./1"));
	assertEquals(Genotype.HOMOZYGOUS_REFERENCE, Genotype.extractFor(1, "0|0"));
	assertEquals(Genotype.HETEROZYGOUS_WITH_REFERENCE, Genotype.extractFor(2, "0/2"));
	assertEquals(Genotype.HOMOZYGOUS_VARIANT, Genotype.extractFor(2, "2|2"));
	assertEquals(Genotype.HETEROZYGOUS_WITH_VARIANT, Genotype.extractFor(2, "1|2"));
	// 1/1 for allele 2 is UNDEFINED, since neither side is the reference or allele 2.
	assertEquals(Genotype.UNDEFINED, Genotype.extractFor(2, "1/1"));
    }

    @Test
    public void getValueChecksTheCountAndRejectsBadNumbers() {
	Format hq = new Format("##FORMAT=<ID=HQ,Number=2,Type=Integer,Description=\"Haplotype Quality\">");
	// Number=2 demands exactly two values; three values, or one that isn't an integer, give null
	// instead of a partial list.
	assertEquals(List.of(1, 2), hq.getValue("1,2"));
	assertNull(hq.getValue("1,2,3"));
	assertNull(hq.getValue("1,x"));
	Information af = new Information("##INFO=<ID=AF,Number=A,Type=Float,Description=\"Allele Frequency\">");
	// Number=A accepts three values here even though the definition is given no ALT count.
	assertEquals(List.of(0.1, 0.2, 0.3), af.getValue("0.1,0.2,0.3"));
	assertNull(af.getValue("0.1,x"));
	Information ns = new Information("##INFO=<ID=NS,Number=1,Type=Integer,Description=\"Number of Samples\">");
	// Number=1 rejects two values rather than keeping the first.
	assertNull(ns.getValue("1,2"));
    }
}
