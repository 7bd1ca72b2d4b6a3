package jp.bralelor.corex.util;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * Related objects are kept in plain lists. The add methods allow duplicates, and remove takes out
 * only the first match.
 */
class HZOWLClass extends HZOWLObject {

    private boolean _isIndividual = false;
    /** The equivalent classes to this Class.*/
    private List<HZOWLObject> _equivalentClasses = new ArrayList<HZOWLObject>();
    /** The super classes to this Class.*/
    private List<HZOWLObject> _superClasses = new ArrayList<HZOWLObject>();
    /** The sub classes to this Class.*/
    private List<HZOWLObject> _subClasses = new ArrayList<HZOWLObject>();
    /** The disjoint classes to this Class.*/
    private List<HZOWLObject> _disjointClasses = new ArrayList<HZOWLObject>();

    /** The individuals belong to this Class.*/
    private List<HZOWLObject> _individuals = new ArrayList<HZOWLObject>();

    private String _subLabel = "";

    /** Constructor*/
    public HZOWLClass() {
    }

    /**
     * Sets the URI of the OWLObject
     * @param uri the URI to set
     */
    @Override
    protected void setURI(URI uri) {
        // The ID is derived from the URI each time the URI is set, so the two stay consistent.
        super.setURI(uri);
        super.setID(HZOWLObject.getLabelFromURI(uri));
    }

    /**
     * Gets the sub-label name of the Class
     * @return the sub-label name of the Class
     */
    protected String getSubLabel() {
        return _subLabel;
    }

    /**
     * Sets the sub-label of the OWLObject
     * @param label the sub-label to set
     */
    protected void setSubLabel(String label) {
        _subLabel = label;
    }

    /**
     * Check is the individual in Class
     * @return true if the individual in Class
     */
    protected  boolean isIndividual() {
        return _isIndividual;
    }

    /**
     * Sets if this Class is individual
     * @param isIndividual to set true if this Class is individual
     */
    protected void setIndividual(boolean isIndividual) {
        this._isIndividual = isIndividual;
    }

    // Equivalent Class
    /**
     * Gets the equivalent classes of the Class
     * @return the equivalent classes of the Class
     */
    protected List<HZOWLObject> getEquivalentClasses() {
        // The getters return the live lists, so changes made by callers alter this class's state.
        return _equivalentClasses;
    }

    /**
     * Add the equivalent class to Class
     * @param obj the equivalent class to add 
     */
    protected void addEquivalentClass(HZOWLObject obj) {
        // No check stops the class from being added as equivalent to itself, or from being added
        // twice.
        _equivalentClasses.add(obj);
    }

    /**
     * Remove the equivalent class from Class
     * @param obj the equivalent class to remove 
     */
    protected void removeEquivalentClass(HZOWLObject obj) {
        _equivalentClasses.remove(obj);
    }

    /**
     * Check is there equivalent class in Class
     * @return true if there is equivalent class
     */
    protected  boolean hasEquivalentClass() {
        return !_equivalentClasses.isEmpty();
    }

    // Super Class
    /**
     * Gets the super classes of the Class
     * @return the super classes of the Class
     */
    protected List<HZOWLObject> getSuperClasses() {
        return _superClasses;
    }

    /**
     * Add the super class to Class
     * @param obj the super class to add 
     */
    protected void addSuperClass(HZOWLObject obj) {
        // The super and sub lists are separate. Adding a super class here does not add the reverse
        // sub-class link on the other object.
        _superClasses.add(obj);
    }

    /**
     * Remove the super class from Class
     * @param obj the super class to remove 
     */
    protected void removeSuperClass(HZOWLObject obj) {
        _superClasses.remove(obj);
    }

    /**
     * Check is there super class in Class
     * @return true if there is super class
     */
    protected  boolean hasSuperClass() {
        return !_superClasses.isEmpty();
    }

    // Sub Class
    /**
     * Gets the sub classes of the Class
     * @return the sub classes of the Class
     */
    protected List<HZOWLObject> getSubClasses() {
        return _subClasses;
    }

    /**
     * Add the sub class to Class
     * @param obj the sub class to add 
     */
    protected void addSubClass(HZOWLObject obj) {
        _subClasses.add(obj);
    }

    /**
     * Remove the sub class from Class
     * @param obj the sub class to remove 
     */
    protected void removeSubClass(HZOWLObject obj) {
        _subClasses.remove(obj);
    }

    /**
     * Check is there sub class in Class
     * @return true if there is sub class
     */
    protected  boolean hasSubClass() {
        return !_subClasses.isEmpty();
    }

    // Disjoint Class
    /**
     * Gets the disjoint classes of the Class
     * @return the disjoint classes of the Class
     */
    protected List<HZOWLObject> getDisjointClasses() {
        return _disjointClasses;
    }

    /**
     * Add the disjoint class to Class
     * @param obj the disjoint class to add 
     */
    protected void addDisjointClass(HZOWLObject obj) {
        _disjointClasses.add(obj);
    }

    /**
     * Remove the disjoint class from Class
     * @param obj the disjoint class to remove 
     */
    protected void removeDisjointClass(HZOWLObject obj) {
        _disjointClasses.remove(obj);
    }

    /**
     * Check is there disjoint class in Class
     * @return true if there is disjoint class
     */
    protected  boolean hasDisjointClass() {
        return !_disjointClasses.isEmpty();
    }

    // Individual
    /**
     * Gets the individuals of the Class
     * @return the individuals of the Class
     */
    protected List<HZOWLObject> getIndividuals() {
        return _individuals;
    }

    /**
     * Add the individual class to Class
     * @param obj the individual class to add 
     */
    protected void addIndividual(HZOWLObject obj) {
        // Individuals are stored as HZOWLObject, so the list has no type check on what is added.
        _individuals.add(obj);
    }

    /**
     * Remove the individual class from Class
     * @param obj the individual class to remove 
     */
    protected void removeIndividual(HZOWLObject obj) {
        _individuals.remove(obj);
    }

    /**
     * Check is there individual in Class
     * @return true if there is individual
     */
    protected  boolean hasIndividual() {
        return !_individuals.isEmpty();
    }


}
