/*
 * Represents an OWL object property by reusing the class model. It inherits name and superclass
 * handling from OWLexClass, keeps domain and range lists without duplicates, and overrides the XML
 * output.
 */
package jp.bralelor.corex.util;

import java.util.ArrayList;
import java.util.Iterator;

import jp.bralelor.core.Concept;

class OWLexProperty extends OWLexClass {

	/**
	 * Both lists skip a class that is already present, and getOwlXML writes neither of them.
	 */
	private ArrayList<OWLexClass>	domain_list	= new ArrayList<OWLexClass>();
	private ArrayList<OWLexClass>	range_list	= new ArrayList<OWLexClass>();

	public OWLexProperty(Concept con) {
		super(con);
	}

	public OWLexProperty(String name) {
		super(name);
	}


	protected ArrayList<OWLexClass> getDomainList() {

		return domain_list;
	}


	protected void addDomain(OWLexClassRole cls) {

		if (!domain_list.contains(cls)) {
			domain_list.add(cls);
		}
	}


	protected ArrayList<OWLexClass> getRangeList() {

		return range_list;
	}


	protected void addRange(OWLexClassRole cls) {

		if (!range_list.contains(cls)) {
			range_list.add(cls);
		}
	}


	@Override
	protected String getOwlXML() {
		if (OWLexManager.debug)System.out.println("---getOwlXML:" + getName());

		StringBuffer strBuf = new StringBuffer();

		// Writes an owl:ObjectProperty element whose rdf:ID and rdfs:label both hold the name,
		// followed by one subPropertyOf line per superclass.
		strBuf.append("<owl:ObjectProperty rdf:ID=\"" + getName() + "\"" + ">" + "\n");
		strBuf.append(ExportHozoToOWLFull.addTabSpace(1) + "<rdfs:label>" + getName() + "</rdfs:label>" + "\n");
		strBuf.append(getOwlXMLforSuperClasses());
		strBuf.append("</owl:ObjectProperty>\n");

		return strBuf.toString();

	}

	@Override
	protected String getOwlXMLforSuperClasses() {

		if (OWLexManager.debug)System.out.println("---getOwlXMLforSuperProperty:" + getName());

		StringBuffer strBuf = new StringBuffer();

		for (Iterator<OWLexClass> it = getSupoerClassList().iterator(); it.hasNext(); ) {
			OWLexClass parent = it.next();
			if (parent != null) {
				// Each non-null superclass becomes a local reference; for example, hasAttribute
				// gives rdf:resource="#hasPart".
				strBuf.append(ExportHozoToOWLFull.addTabSpace(1) + "<rdfs:subPropertyOf rdf:resource=" + "\"" + "#" + parent.getName() + "\"" + " />" + "\n");
			}
		}

		return strBuf.toString();
	}
}
