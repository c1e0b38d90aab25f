package pro.parseq.vcf.types;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import pro.parseq.vcf.fields.Filter;
import pro.parseq.vcf.fields.types.Genotype;

/**
 * One ALT allele of a data line, with the line's columns and each sample's FORMAT values and
 * genotype for that allele.
 */
public class Variant {

    private String chrom;
    /**
     * POS as written, e.g. 100.
     */
    private long pos;
    /**
     * An ID of "." gives an empty list, not null.
     */
    private List<String> ids;
    private String ref;
    /**
     * Only this variant's allele. ALT "G,T" yields two variants, one with alt G and one with alt
     * T.
     */
    private String alt;
    private Double qual;
    /**
     * True when FILTER names filters. The matching Filter header objects are then in filters.
     */
    private boolean filtered;
    private List<Filter> filters;
    /**
     * Values are per line, not per allele: both variants of "AF=0.25,0.75" get [0.25, 0.75]. A
     * Flag such as DB maps to an empty list.
     */
    private Map<String, List<? extends Serializable>> info;
    /**
     * Maps sample name to FORMAT id to values, e.g. S2 to HQ to [18, 2]. A sample with fewer
     * values than FORMAT ids gets fewer keys.
     */
    private Map<String, Map<String, List<? extends Serializable>>> formats;
    /**
     * 1-based position of alt within ALT. For "G,T", G is 1 and T is 2. Genotypes are judged
     * against this number.
     */
    private int allele;
    /**
     * Each sample's genotype for this allele only. "./2" is UNDEFINED for allele 1 but
     * HEMIZYGOUS_VARIANT for allele 2.
     */
    private Map<String, Genotype> genotypes;

    /**
     * @return the chrom
     */
    public String getChrom() {
	return chrom;
    }

    /**
     * @param chrom
     *            the chrom to set
     */
    public void setChrom(String chrom) {
	this.chrom = chrom;
    }

    /**
     * @return the pos
     */
    public long getPos() {
	return pos;
    }

    /**
     * @param pos
     *            the pos to set
     */
    public void setPos(long pos) {
	this.pos = pos;
    }

    /**
     * @return the ids
     */
    public List<String> getIds() {
	return ids;
    }

    /**
     * @param ids
     *            the ids to set
     */
    public void setIds(List<String> ids) {
	this.ids = ids;
    }

    /**
     * @return the ref
     */
    public String getRef() {
	return ref;
    }

    /**
     * @param ref
     *            the ref to set
     */
    public void setRef(String ref) {
	this.ref = ref;
    }

    /**
     * @return the alt
     */
    public String getAlt() {
	return alt;
    }

    /**
     * @param alt
     *            the alt to set
     */
    public void setAlt(String alt) {
	this.alt = alt;
    }

    /**
     * @return the qual
     */
    public Double getQual() {
	return qual;
    }

    /**
     * @param qual
     *            the qual to set
     */
    public void setQual(Double qual) {
	this.qual = qual;
    }

    /**
     * @return the filtered
     */
    public boolean isFiltered() {
	return filtered;
    }

    /**
     * @param filtered
     *            the filtered to set
     */
    public void setFiltered(boolean filtered) {
	this.filtered = filtered;
    }

    /**
     * @return the filters
     */
    public List<Filter> getFilters() {
	return filters;
    }

    /**
     * @param filters
     *            the filters to set
     */
    public void setFilters(List<Filter> filters) {
	this.filters = filters;
    }

    /**
     * @return the info
     */
    public Map<String, List<? extends Serializable>> getInfo() {
	return info;
    }

    /**
     * @param info
     *            the info to set
     */
    public void setInfo(Map<String, List<? extends Serializable>> info) {
	this.info = info;
    }

    /**
     * @return the formats
     */
    public Map<String, Map<String, List<? extends Serializable>>> getFormats() {
	return formats;
    }

    /**
     * @param formats
     *            the formats to set
     */
    public void setFormats(Map<String, Map<String, List<? extends Serializable>>> formats) {
	this.formats = formats;
    }

    /**
     * @return the allele
     */
    public int getAllele() {
	return allele;
    }

    /**
     * @param allele
     *            the allele to set
     */
    public void setAllele(int allele) {
	this.allele = allele;
    }

    /**
     * @return the genotypes
     */
    public Map<String, Genotype> getGenotypes() {
	return genotypes;
    }

    /**
     * @param genotypes
     *            the genotypes to set
     */
    public void setGenotypes(Map<String, Genotype> genotypes) {
	this.genotypes = genotypes;
    }

}
