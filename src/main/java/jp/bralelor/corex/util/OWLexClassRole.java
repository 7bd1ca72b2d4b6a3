/*
 * A role class tied to a context class and a RoleConcept. Building it from a context adds it to
 * that context's role list and creates a someValuesFrom restriction on OWLexManager.prop_dependOn
 * with the context as its class; setRoleHolder does the same on prop_heldBy with the holder.
 * getHasRole falls back along the primary superclass chain when no property is set here. getOwlXML
 * gives a class with no superclasses OWLexManager.class_RoleConcept as its parent before writing.
 */
package jp.bralelor.corex.util;

import java.util.ArrayList;

import jp.bralelor.core.RoleConcept;

class OWLexClassRole
    extends OWLexClass {

    private OWLexClass context;
    private ArrayList<OWLexClass> p_player = new ArrayList<OWLexClass>();
    private OWLexClassRH role_holder;
    private OWLexProperty has_role;
    private boolean isRepeated = false;

    public OWLexClassRole(OWLexClass ctx, RoleConcept con) {
        super(con);
        context = ctx;
        setName(con.getLabel());
        context.addRole(this);

        // The restriction is not kept in a field here; it receives this role and then the context
        // as its class.
        OWLexRestriction rest = new OWLexRestriction(this, OWLexManager.prop_dependOn, OWLexRestriction.someValuesFrom);
        rest.addClass(ctx);
    }

    /**
     * This form leaves context null and creates no restriction.
     */
    public OWLexClassRole(String str) {
        super(str);
        setName(str);
    }

    protected RoleConcept getHozoRoleConcept() {
        if (getHozoConcept() instanceof RoleConcept) {
            return (RoleConcept)getHozoConcept();
        }
        else {
            return null;
        }
    }

    protected OWLexClass getContext() {
        return context;
    }

    protected void setRoleHolder(OWLexClassRH rh) {
        role_holder = rh;

        OWLexRestriction rest = new OWLexRestriction(this, OWLexManager.prop_heldBy, OWLexRestriction.someValuesFrom);
        rest.addClass(rh);
    }

    protected OWLexClassRH getRoleHolder() {
        return role_holder;
    }

    protected void addPPlayer(OWLexClass cls) {
        p_player.add(cls);

    }

    protected ArrayList<OWLexClass> getPPlayerList() {
        return p_player;
    }

    protected void setHasRole(OWLexProperty prop) {
        has_role = prop;
    }

    protected OWLexProperty getHasRole() {
        if (has_role == null) {
            // Casts the primary superclass to OWLexClassRole and recurses upward until a role with
            // has_role set, or one with no superclass, is reached.
            OWLexClassRole parent = (OWLexClassRole)getSupoerClass();
            if (parent != null) {
                return parent.getHasRole();
            }
            else {
                return null;
            }
        }
        else {
            return has_role;
        }
    }

    protected void setRepeated(boolean b) {
        isRepeated = b;
    }

    protected boolean isRepeated() {
        return isRepeated;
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

        // Adds to the real superclass list during export, so the default parent is added on the
        // first call only and stays visible to later readers of getSupoerClassList.
        if (getSupoerClassList().size() == 0) {
            addSuperClass(OWLexManager.class_RoleConcept);
        }
        strBuf.append(getOwlXMLforSuperClasses());

        strBuf.append(getOwlXMLforRestriction());

        strBuf.append("</owl:Class>" + "\n");

        return strBuf.toString();

    }


}
