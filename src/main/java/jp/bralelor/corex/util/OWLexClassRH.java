/*
 * A role-holder class made from a role: it takes the role's concept, replaces the label-based name
 * with the concept's role name, and registers itself with the role, which then creates a heldBy
 * restriction pointing here. Its XML has the same shape as the base class output.
 */
package jp.bralelor.corex.util;

class OWLexClassRH
    extends OWLexClass {

    OWLexClassRole role_concept;

    public OWLexClassRH(OWLexClassRole role) {
        super(role.getHozoRoleConcept());
        role_concept = role;
        // Replaces the label set by the super constructor, so the exported ID is the role name.
        setName(role.getHozoRoleConcept().getRoleName());
        // Runs last, once the name is final, because setRoleHolder builds a restriction that
        // refers to this object.
        role.setRoleHolder(this);
    }

    public OWLexClassRole getRoleConcept() {
        return role_concept;
    }

    @Override
    public String getOwlXML() {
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

}
