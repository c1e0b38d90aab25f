/*
 * Holds everything read from one VCF: every line in order, the header split into FILTER, FORMAT,
 * INFO and other metadata, the sample names and the variants expanded from data lines. The put and
 * add methods keep these views in step: each typed put also appends to the metadata and all-lines
 * lists, and adding data-line variants also records the line. The setters replace one collection
 * wholesale without touching the others, so afterwards the lists and maps can disagree. DataLine
 * reads the filter, format and info maps and the sample names while parsing, so those must be
 * filled first.
 */
package pro.parseq.vcf.types;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pro.parseq.vcf.fields.Filter;
import pro.parseq.vcf.fields.Format;
import pro.parseq.vcf.fields.Information;

public class VcfFile {

    private List<VcfLine> lines = new ArrayList<>();
    private List<Metadata> metaLines = new ArrayList<>();
    private List<VcfLine> dataLines = new ArrayList<>();
    private Map<String, Filter> filters = new HashMap<>();
    private Map<String, Format> formats = new HashMap<>();
    private Map<String, Information> infos = new HashMap<>();
    private Map<String, List<Metadata>> otherMetadata = new HashMap<>();
    private List<String> sampleNames = new ArrayList<>();
    private List<Variant> variants = new ArrayList<>();

    public List<VcfLine> getLines() {
	return lines;
    }

    public boolean addLine(VcfLine line) {
	return lines.add(line);
    }

    /**
     * @param lines
     *            the lines to set
     */
    public void setLines(List<VcfLine> lines) {
	this.lines = lines;
    }

    /**
     * @return the metaLines
     */
    public List<Metadata> getMetaLines() {
	return metaLines;
    }

    public boolean addMetaLine(Metadata metaLine) {
	// The metadata list is appended only after the all-lines list accepts the line; with ArrayList
	// both always accept.
	return addLine(metaLine) && metaLines.add(metaLine);
    }

    /**
     * @param metaLines
     *            the metaLines to set
     */
    public void setMetaLines(List<Metadata> metaLines) {
	this.metaLines = metaLines;
    }

    /**
     * @return the dataLines
     */
    public List<VcfLine> getDataLines() {
	return dataLines;
    }

    public boolean addDataLine(VcfLine dataLine) {
	return addLine(dataLine) && dataLines.add(dataLine);
    }

    /**
     * @param dataLines
     *            the dataLines to set
     */
    public void setDataLines(List<VcfLine> dataLines) {
	this.dataLines = dataLines;
    }

    /**
     * @return the filters
     */
    public Map<String, Filter> getFilters() {
	return filters;
    }

    public Filter putFilter(Filter filter) {
	addMetaLine(filter);
	// A repeated id replaces the map entry and returns the previous definition, but both lines
	// stay in the line lists.
	return filters.put(filter.getId(), filter);
    }

    /**
     * @param filters
     *            the filters to set
     */
    public void setFilters(Map<String, Filter> filters) {
	this.filters = filters;
    }

    /**
     * @return the formats
     */
    public Map<String, Format> getFormats() {
	return formats;
    }

    public Format putFormat(Format format) {
	addMetaLine(format);
	return formats.put(format.getId(), format);
    }

    /**
     * @param formats
     *            the formats to set
     */
    public void setFormats(Map<String, Format> formats) {
	this.formats = formats;
    }

    /**
     * @return the infos
     */
    public Map<String, Information> getInfos() {
	return infos;
    }

    public Information putInfo(Information info) {
	addMetaLine(info);
	return infos.put(info.getId(), info);
    }

    /**
     * @param infos
     *            the infos to set
     */
    public void setInfos(Map<String, Information> infos) {
	this.infos = infos;
    }

    /**
     * @return the otherMetadata
     */
    public Map<String, List<Metadata>> getOtherMetadata() {
	return otherMetadata;
    }

    public List<Metadata> putOtherMetadata(Metadata other) {
	addMetaLine(other);
	// Other metadata is grouped by key, and the list is created on first use. The first line for a
	// key returns null, and a second line with that key returns the existing list, which by then
	// holds both lines.
	List<Metadata> otherValue = otherMetadata.get(other.getKey());
	if (otherValue == null) {
	    otherValue = new ArrayList<>();
	}
	otherValue.add(other);
	return otherMetadata.put(other.getKey(), otherValue);
    }

    /**
     * @param otherMetadata
     *            the otherMetadata to set
     */
    public void setOtherMetadata(Map<String, List<Metadata>> otherMetadata) {
	this.otherMetadata = otherMetadata;
    }

    /**
     * @return the sampleNames
     */
    public List<String> getSampleNames() {
	return sampleNames;
    }

    /**
     * Order matters: DataLine maps sample columns to names by position in this list.
     */
    public boolean addSampleName(String sampleName) {
	return sampleNames.add(sampleName);
    }

    /**
     * @param sampleNames
     *            the sampleNames to set
     */
    public void setSampleNames(List<String> sampleNames) {
	this.sampleNames = sampleNames;
    }

    /**
     * @return the variants
     */
    public List<Variant> getVariants() {
	return variants;
    }

    public boolean addDataLineVariants(DataLine dataLine) {
	addDataLine(dataLine);
	// A DataLine that failed to parse contributes its line but no variants.
	return variants.addAll(dataLine.getVariants());
    }

    /**
     * @param variants
     *            the variants to set
     */
    public void setVariants(List<Variant> variants) {
	this.variants = variants;
    }

    /**
     * Counts all lines, metadata and data together.
     */
    public int size() {
	return lines.size();
    }
}
