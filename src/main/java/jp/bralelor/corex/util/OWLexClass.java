/*
 * Represents one class for OWL XML export: a name passed through
 * ExportHozoToOWLFull.replaceOWLEscapeChar, an ordered list of superclasses, an optional source
 * Concept, attached roles and restrictions. getOwlXML writes an owl:Class element using the name
 * as both rdf:ID and rdfs:label, then one rdfs:subClassOf reference per non-null superclass, then
 * each restriction's own XML in the order added. When OWLexManager.debug is set, each export step
 * prints a trace line to standard output.
 */
package jp.bralelor.corex.util;

import java.util.ArrayList;
import java.util.Iterator;

import jp.bralelor.core.Concept;

class OWLexClass {

    private String name;
    private ArrayList<OWLexClass> parents = new ArrayList<OWLexClass>();
    private Concept hozo_concept;
    private ArrayList<OWLexClassRole> role_list = new ArrayList<OWLexClassRole>();
    private ArrayList<OWLexRestriction> restriction_list = new ArrayList<OWLexRestriction>();

    public OWLexClass(Concept con) {
        setName(con.getLabel());
        hozo_concept = con;
    }

    /**
     * No Concept is attached, so getHozoConcept returns null for classes built from a bare name.
     */
    public OWLexClass(String name) {
        setName(name);
    }

    /**
     * Names set later by subclasses also pass through here, so every exported ID is escaped.
     */
    protected void setName(String str) {
        name = ExportHozoToOWLFull.replaceOWLEscapeChar(str);
    }

    protected String getName() {
        return name;
    }

    protected ArrayList<OWLexClassRole> getRoleList() {
        return role_list;
    }
    protected void addRole(OWLexClassRole role) {
        role_list.add(role);
    }
    protected void removeRole(OWLexClassRole role) {
        role_list.remove(role);
    }

    protected ArrayList<OWLexRestriction> getRestrictionList() {
        return restriction_list;
    }

    protected void addRestriction(OWLexRestriction rest) {
        restriction_list.add(rest);
    }

    protected void addSuperClass(OWLexClass cls) {
        parents.add(cls);
    }

    protected ArrayList<OWLexClass> getSupoerClassList() {
        return parents;
    }

    /**
     * The first superclass added counts as the primary one; null when the list is empty.
     */
    protected OWLexClass getSupoerClass() {
        if (parents.size() > 0) {
            return parents.get(0);
        } else {
            return null;
        }
    }

    protected Concept getHozoConcept() {
        return hozo_concept;
    }

    protected String getOwlXML() {
        if (OWLexManager.debug) {
            System.out.println("---getOwlXML:"+getName());
        }

        StringBuffer strBuf = new StringBuffer();
        strBuf.append(
                "<owl:Class rdf:ID=\"" + getName() + "\"" + ">" + "\n");
        strBuf.append(ExportHozoToOWLFull.addTabSpace(1) + "<rdfs:label>" + getName() + "</rdfs:label>" + "\n");
        strBuf.append(getOwlXMLforSuperClasses());
        strBuf.append(getOwlXMLforRestriction());

        strBuf.append("</owl:Class>" + "\n");

        return strBuf.toString();
    }

    protected String getOwlXMLforSuperClasses() {
        if (OWLexManager.debug) {
            System.out.println("---getOwlXMLforSuperClasses:"+getName());
        }

        StringBuffer strBuf = new StringBuffer();

        // Null entries are skipped, and each reference is a local fragment, e.g. a parent named
        // Foo is written as rdf:resource="#Foo".
        for (Iterator<OWLexClass> it = getSupoerClassList().iterator(); it.hasNext(); ) {
            OWLexClass parent = it.next();
            if (parent != null) {
                strBuf.append(ExportHozoToOWLFull.addTabSpace(1) + "<rdfs:subClassOf rdf:resource=" + "\"" + "#" +
                              parent.getName() +
                              "\"" + " />" + "\n");
            }
        }

        return strBuf.toString();
    }
    protected String getOwlXMLforRestriction() {
        if (OWLexManager.debug) {
            System.out.println("---getOwlXMLforRestriction:"+getName());
        }

        StringBuffer strBuf = new StringBuffer();

        for (Iterator<OWLexRestriction> it_rest = getRestrictionList().iterator(); it_rest.hasNext(); ) {
            OWLexRestriction rest = it_rest.next();

            strBuf.append(rest.getOwlXML());
        }

        return strBuf.toString();
    }
}
