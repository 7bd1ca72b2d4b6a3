/*
 * Models a node in a concept hierarchy: one is-a parent, a set of children, a separate
 * many-to-many web of "extended" upper and lower links, and owned slots, relations, role concepts
 * and terms. Each collection is created lazily on first access, as an insertion-ordered
 * LinkedHashSet (terms use an ArrayList). Set getters return the live collection, while the List
 * getters return unmodifiable snapshot copies. Mutators for parent, extended and term links update
 * both ends so the two sides stay consistent, and deeper traversals (ancestors, inherited slots,
 * removal) are handed to ConceptUtility with this concept as the argument.
 */
package jp.bralelor.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import jp.bralelor.core.util.ConceptUtility;

public class Concept extends HozoOntologyObject {
    public final static int CONCEPT_TYPE = 0x0;
    public static String HIERARCHY_DELIMITER = "/";
    private final static String SPIECES_CONCEPT_LABEL = "#";

    /**
     * Single is-a parent; null marks a root concept, as isRootConcept tests.
     */
    private Concept _upperConcept;
    private Set<Concept> _lowerConcepts;
    private Set<Slot> _slots;
    private Set<RoleConcept> _roleConcepts;
    private Set<Relation> _relations;
    /**
     * Type code chosen by the constructor of the concrete class, e.g. 0x0 here, 0x1 for
     * BasicConcept, 0x5 for RoleHolder.
     */
    private int _type;

    /**
     * Set by setLabel from a "#" prefix or directly through setSpeciesConcept.
     */
    private boolean _isSpeciesConcept;

    /**
     * Extended links are many-to-many and kept apart from the single is-a parent; each entry here
     * is mirrored in the other concept's _extendedLowerConcepts.
     */
    private Set<Concept> _extendedUpperConcepts;
    private Set<Concept> _extendedLowerConcepts;

    private boolean _isUnique;

    private List<Term> _terms;

    public Concept(Ontology ont) {
        super(ont);
        setType(CONCEPT_TYPE);
        _isSpeciesConcept = false;
        _isUnique = false;
    }

    public void setLabel(String label) {
        super.setLabel(label);
        // The trimmed label must be longer than one character and start with "#", so " #Car" marks
        // a species concept while "#" alone does not. A label without the prefix leaves an earlier
        // true flag as it is.
        if (label != null && label.trim().length() > 1) {
            if (label.trim().indexOf(SPIECES_CONCEPT_LABEL) == 0) {
                setSpeciesConcept(true);
            }
        }
    }

    public boolean isRootConcept() {
        if (_upperConcept == null) {
            return true;
        }
        return false;
    }

    public String getRootPath() {
        return ConceptUtility.getRootPath(this);
    }

    public void removeSlot(Slot slot) {
        ConceptUtility.removeSlot(this, slot);
    }

    public void addSlot(Slot slot) {
        ConceptUtility.addSlot(this, slot);
    }

    public Slot getSlot(int index) {
        // Index follows slot insertion order; an index outside 0..size-1 makes the list throw.
        return getSlotList().get(index);
    }

    public int getSlotSize() {
        return createSlot().size();
    }

    public List<Slot> getSlotList() {
        // The copy means callers may iterate while slots are added or removed, but changes to the
        // returned list are rejected.
        return Collections.unmodifiableList(new ArrayList<Slot>(createSlot()));
    }

    public Set<Slot> getSlots() {
        // Live set: changes made through it bypass ConceptUtility.addSlot and removeSlot.
        return createSlot();
    }

    private  Set<Slot> createSlot() {
        if (_slots == null) {
            _slots = new LinkedHashSet<Slot>();
        }
        return _slots;
    }

    /**
     * Filters only this concept's own slots, keeping insertion order, on the slot kind string
     * "p/o"; inherited slots are not examined.
     */
    public List<Slot> getPartOfSlotList() {
        List<Slot> rtnList = new ArrayList<Slot>();
        Iterator<Slot> sItr = getSlots().iterator();
        while (sItr.hasNext()) {
            Slot slot = sItr.next();
            if (slot.getSlotKind().equals("p/o")) {
                rtnList.add(slot);
            }
        }
        return rtnList;
    }

    public void removeRelation(Relation relation) {
        ConceptUtility.removeRelation(this, relation);
    }

    public void addRelation(Relation relation) {
        ConceptUtility.addRelation(this, relation);
    }

    public List<Relation> getRelationList() {
        return Collections.unmodifiableList(new ArrayList<Relation>(getRelations()));
    }

    public Set<Relation> getRelations() {
        return createRelations();
    }

    private Set<Relation> createRelations() {
        if (_relations == null) {
            _relations = new LinkedHashSet<Relation>();
        }
        return _relations;
    }

    /**
     * Replaces the set as given; null is accepted and a fresh empty set is created on the next
     * access.
     */
    public void setRelations(Set<Relation> relations) {
        _relations = relations;
    }

    public Concept getUpperConcept() {
        return _upperConcept;
    }

    public void setUpperConcept(Concept concept) {
        // Detaching from the old parent first keeps this concept from being listed as a child of
        // two parents; passing null therefore turns it into a root.
        if (_upperConcept != null) {
            _upperConcept.removeLowerConcept(this);
        }
        _upperConcept = concept;
        if (_upperConcept != null) {
            _upperConcept.addLowerConcept(this);
        }
    }

    public int getType() {
        return _type;
    }
    protected void setType(int type) {
        _type = type;
    }

    public boolean hasSlots() {
        if (createSlot().size() > 0) {
            return true;
        }
        return false;
    }

    public boolean hasRelations() {
        if (getRelations().size() > 0) {
            return true;
        }
        return false;
    }

    public Slot findSlotByLabel(String label) {
        return ConceptUtility.findSlotByLabel(this, label);
    }

    public List<Concept> getLowerConceptList() {
        // Copies the children in insertion order and wraps the copy, so callers get a fixed
        // snapshot.
        ArrayList<Concept> list = new ArrayList<Concept>();
        Set<Concept> conceptsSet = createLowerConcepts();
        Concept cpt = null;
        Iterator<Concept> cItr = conceptsSet.iterator();
        while (cItr.hasNext()) {
            cpt = cItr.next();
            list.add(cpt);
        }
        return Collections.unmodifiableList(list);
    }

    public List<Concept> getLowerConcepts() {
        return getLowerConceptList();
    }

    private Set<Concept> createLowerConcepts() {
        if (_lowerConcepts == null) {
            _lowerConcepts = new LinkedHashSet<Concept>();
        }
        return _lowerConcepts;
    }

    public void setLowerConcepts(Set<Concept> concepts) {
        // Replaces the child set as given; the upper links of the concepts in it are not changed.
        _lowerConcepts = concepts;
    }

    public List<Concept> getAllLowerConcepts() {
        return ConceptUtility.getAllLowerConcepts(this);
    }

    public boolean hasLowerConcept() {
        return !createLowerConcepts().isEmpty();
    }

    /**
     * Private so that children are added only through setUpperConcept, which also sets the child's
     * parent link.
     */
    private void addLowerConcept(Concept concept) {
        if (!createLowerConcepts().contains(concept)) {
            createLowerConcepts().add(concept);
        }
    }

    /**
     * Called by setUpperConcept on the previous parent; a concept not in the set is ignored.
     */
    protected void removeLowerConcept(Concept concept) {
        if (createLowerConcepts().contains(concept)) {
            createLowerConcepts().remove(concept);
        }
    }

    public List<Slot> findSlotsByRoleName(String name) {
        return ConceptUtility.findSlotsByRoleName(this, name);
    }

    public List<Slot> findSlotsBySubRoleName(String name) {
        return ConceptUtility.findSlotsBySubRoleName(this, name);
    }

    public List<Slot> findAllSlotsByRoleName(String name, boolean hasExtended) {
        return ConceptUtility.findAllSlotsByRoleName(this, name, hasExtended);
    }

    public void removeRoleConcept(RoleConcept roleConcept) {
        // The ontology registry is updated together with this concept's own set, so both hold the
        // same role concepts.
        createRoleConcepts().remove(roleConcept);
        getOntology().removeRoleConcept(roleConcept);
    }

    public void addRoleConcept(RoleConcept roleConcept) {
        createRoleConcepts().add(roleConcept);
        getOntology().addRoleConcept(roleConcept);
    }

    public List<RoleConcept> getRoleConceptList() {
        return Collections.unmodifiableList(new ArrayList<RoleConcept>(createRoleConcepts()));
    }

    public Set<RoleConcept> getRoleConcepts() {
        return createRoleConcepts();
    }

    private Set<RoleConcept> createRoleConcepts() {
        if (_roleConcepts == null) {
            _roleConcepts = new LinkedHashSet<RoleConcept>();
        }
        return _roleConcepts;
    }

    public List<Concept> getAncestorConceptList() {
        return ConceptUtility.getAncestorConceptList(this);
    }

    public List<Concept> getAncestorConceptList(boolean isOrdered) {
        List<Concept> tmpList = getAncestorConceptList();
        if (isOrdered) {
            // Reverses the list obtained from getAncestorConceptList in place when isOrdered is
            // true, otherwise returns it unchanged.
            Collections.reverse(tmpList);
        }
        return tmpList;
    }

    public List<Concept> getDescendantConceptList() {
        return ConceptUtility.getDescendantConceptList(this);
    }

    public boolean isDescendantConcept(Concept concept) {
        boolean rtnBoo = false;
        // Tests whether the argument appears among this concept's ancestors; a null argument gives
        // false.
        List<Concept> tmpList = getAncestorConceptList();
        if (concept != null) {
            rtnBoo = tmpList.contains(concept);
        }
        return rtnBoo;
    }

    public boolean isAncestorConcept(Concept concept) {
        // Runs the same ancestor membership check as isDescendantConcept.
        return isDescendantConcept(concept);
    }

    public boolean isExtendedAncestorConcept(Concept concept) {
        boolean rtnBoo = false;
        // Same membership test as isDescendantConcept but over the transitive extended upper
        // links.
        List<Concept> tmpList = getAllExtendedUpperConcepts();
        if (concept != null) {
            rtnBoo = tmpList.contains(concept);
        }
        return rtnBoo;
    }

    public List<Slot> getAllSlotList() {
        return ConceptUtility.getAllSlotList(this);
    }

    public List<Slot> getAllExtendedSlotList() {
        return ConceptUtility.getAllExtendedSlotList(this);
    }

    public List<Slot> getAllSlotList(boolean isDetail) {
        return ConceptUtility.getAllSlotList(this, isDetail);
    }

    public List<Slot> getEssentialSlotList(boolean isDetail) {
        return ConceptUtility.getEssentialSlotList(this, isDetail);
    }

    public boolean isSpeciesConcept() {
        return _isSpeciesConcept;
    }

    public void setSpeciesConcept(boolean isSpeciesConcept) {
        _isSpeciesConcept = isSpeciesConcept;
    }

    public List<Concept> getExtendedUpperConcepts() {
        return Collections.unmodifiableList(new ArrayList<Concept>(createExtendedUpperConcepts()));
    }

    private Set<Concept> createExtendedUpperConcepts() {
        if (_extendedUpperConcepts == null) {
            _extendedUpperConcepts = new LinkedHashSet<Concept>();
        }
        return _extendedUpperConcepts;
    }

    public List<Concept> getAllExtendedUpperConcepts() {
        return ConceptUtility.getAllExtendedUpperConcepts(this);
    }

    public void addExtendedUpperConcept(Concept concept) {
        if (concept == null) return;
        // The element is added before calling the other side, so the mirrored call back into this
        // method finds it present and stops: A.addExtendedUpperConcept(B) adds B,
        // B.addExtendedLowerConcept(A) adds A and calls A.addExtendedUpperConcept(B), which
        // returns at once.
        if (!createExtendedUpperConcepts().contains(concept)) {
            createExtendedUpperConcepts().add(concept);
            concept.addExtendedLowerConcept(this);
        }
    }

    public void removeExtendedUpperConcept(Concept concept) {
        if (concept == null) return;
        // Removal runs in the same order as adding: the entry goes first, so the mirrored
        // removeExtendedLowerConcept call back into this method finds nothing and ends the
        // exchange.
        if (createExtendedUpperConcepts().contains(concept)) {
            createExtendedUpperConcepts().remove(concept);
            concept.removeExtendedLowerConcept(this);
        }
    }

    public boolean isExtendedUpperConcept(Concept concept) {
        if (concept == null) return false;
        if (createExtendedUpperConcepts().contains(concept)) {
            return true;
        }
        return false;
    }

    public boolean hasExtendedUpperConcept() {
        return !createExtendedUpperConcepts().isEmpty();
    }

    public List<Concept> getExtendedLowerConcepts() {
        return Collections.unmodifiableList(new ArrayList<Concept>(createExtendedLowerConcepts()));
    }

    private Set<Concept> createExtendedLowerConcepts() {
        if (_extendedLowerConcepts == null) {
            _extendedLowerConcepts = new LinkedHashSet<Concept>();
        }
        return _extendedLowerConcepts;
    }

    public List<Concept> getAllExtendedLowerConcepts() {
        return ConceptUtility.getAllExtendedLowerConcepts(this);
    }

    public void addExtendedLowerConcept(Concept concept) {
        if (concept == null) return;
        // Mirror of addExtendedUpperConcept; the contains check ends the two-way exchange after
        // one round.
        if (!createExtendedLowerConcepts().contains(concept)) {
            createExtendedLowerConcepts().add(concept);
            concept.addExtendedUpperConcept(this);
        }
    }

    public void removeExtendedLowerConcept(Concept concept) {
        if (concept == null) return;
        // Mirror of removeExtendedUpperConcept with the same stopping rule.
        if (createExtendedLowerConcepts().contains(concept)) {
            createExtendedLowerConcepts().remove(concept);
            concept.removeExtendedUpperConcept(this);
        }
    }

    public boolean isExtendedLowerConcept(Concept concept) {
        if (concept == null) return false;
        if (createExtendedLowerConcepts().contains(concept)) {
            return true;
        }
        return false;
    }

    public boolean hasExtendedLowerConcept() {
        return !createExtendedLowerConcepts().isEmpty();
    }

    public boolean isUnique() {
        return _isUnique;
    }

    public void setUnique(boolean isUnique) {
        _isUnique = isUnique;
    }

    public List<Term> getTerms() {
        // Returns the live list, not a copy.
        return createTerms();
    }

    private List<Term> createTerms() {
        if (_terms == null) {
            _terms = new ArrayList<Term>();
        }
        return _terms;
    }

    public void addTerm(Term term) {
        if (term == null) return;
        // Duplicates are ignored; a new term gets its back link to this concept set.
        if (!createTerms().contains(term)) {
            createTerms().add(term);
            term.setConcept(this);
        }
    }

    public void removeTerm(Term term) {
        if (term == null) return;
        // Only the list entry goes; the term's concept back link set by addTerm stays as it was.
        if (createTerms().contains(term)) {
            createTerms().remove(term);
        }
    }

    public boolean hasTerms() {
        return !createTerms().isEmpty();
    }

    protected boolean canOverRide(List<Slot> slotList, Slot slot) {
        return ConceptUtility.canOverRide(this, slotList, slot);
    }

    public List<Concept> getExtendedAncestorConceptList() {
        return getAllExtendedUpperConcepts();
    }

    public boolean isSibling(Concept concept) {
        // Both concepts need the same non-null parent, so two roots are never siblings and a
        // concept with a parent counts as its own sibling. Subclasses that override
        // getUpperConcept change what is compared.
        if (getUpperConcept() != null && concept != null &&
                getUpperConcept().equals(concept.getUpperConcept())) {
            return true;
        }
        return false;
    }

    public boolean isFamily(Concept familyConcept) {
        return ConceptUtility.isFamily(this, familyConcept);
    }

    public boolean hasSubLabel() {
        // Counts as having a sub label also when only a non-empty sub description is present.
        if (super.hasSubLabel()) return true;
        if (getSubDescription() != null && getSubDescription().length() > 0) {
            return true;
        }
        return false;
    }

    public void removeFromOntology() {
        ConceptUtility.removeFromOntology(this);
    }
}
