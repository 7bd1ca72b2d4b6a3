/*
 * Represents a node in an ontology's concept tree, holding its single upper concept, lower
 * concepts, slots, role concepts, relations, terms, role holders, reference slots and two-way
 * extended upper and lower links. Each collection is created lazily by a private create method and
 * kept in a LinkedHashSet, or an ArrayList for terms, so iteration follows insertion order. Tree
 * edits keep both ends in step: setUpperConcept moves this concept between parents' lower sets,
 * and extended links are added or removed on both sides. Traversals, slot searches and removal
 * from the ontology are passed to ConceptUtility.
 */
package jp.bralelor.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import jp.bralelor.core.util.ConceptUtility;

/**
 * The Class Concept.
 */
public class Concept extends HozoOntologyObject {
    public final static int CONCEPT_TYPE = 0;

    /**
     * Public and not final, so assigning it changes the value seen by all code that reads it.
     */
    public static String HIERARCHY_DELIMITER = "/";
    /**
     * In setLabel, a trimmed label longer than one character that starts with this sign marks the
     * concept as a species concept.
     */
    private static final String SPIECES_CONCEPT_LABEL = "#";
    private Concept _upperConcept;
    private Set<Concept> _lowerConcepts;
    private Set<Slot> _slots;
    private Set<RoleConcept> _roleConcepts;
    private Set<Relation> _relations;
    /**
     * Type code set by each constructor; 0 here and 1 for BasicConcept.
     */
    private int _type;
    private boolean _isSpeciesConcept;
    /**
     * Extended links are kept symmetric: if A lists B as an extended upper concept, B lists A as
     * an extended lower concept.
     */
    private Set<Concept> _extendedUpperConcepts;
    private Set<Concept> _extendedLowerConcepts;
    private boolean _isUnique;
    private List<Term> _terms;
    private Set<RoleHolder> _roleHolders;
    private Set<Slot> _referenceSlots;

    /*
     * constructor
     */
    public Concept(Ontology ont) {
        super(ont);
        setType(CONCEPT_TYPE);
        _isSpeciesConcept = false;
        _isUnique = false;
    }

    @Override
    public void setLabel(String label) {
        // The species flag is only ever set to true here; relabeling without the sign leaves an
        // earlier true value in place. Example: "#X" sets it, while "#" alone has trimmed length 1
        // and does not.
        super.setLabel(label);
        if (label != null) // 種サイン設定
        {
            if (label.trim().length() > 1) {
                if (label.trim().indexOf(SPIECES_CONCEPT_LABEL) == 0) {
                    setSpeciesConcept(true);
                }
            }
        }
    }

    /**
     * Checks if is root concept.
     *
     * @return true, if is root concept
     */
    public boolean isRootConcept() {
        // A concept with no upper concept counts as root, including one just built and not yet
        // attached.
        if (_upperConcept == null) {
            return true;
        }
        return false;
    }

    /**
     * Gets the root path.
     *
     * @return the root path
     */
    public String getRootPath() {
        return ConceptUtility.getRootPath(this);
    }

    public void removeSlot(Slot slot) {
        ConceptUtility.removeSlot(this, slot);
    }

    public void addSlot(Slot slot) {
        ConceptUtility.addSlot(this, slot);
    }

    /**
     * Gets the slot at the index.
     *
     * @return the slot
     */
    public Slot getSlot(int index) {
        // Indexes a fresh snapshot in insertion order, so an index out of range throws
        // IndexOutOfBoundsException.
        return getSlotList().get(index);
    }

    /**
     * Counts the live set, creating it if absent, so this is 0 before any slot is added.
     */
    public int getSlotSize() {
        return createSlot().size();
    }

    /**
     * Returns an unmodifiable copy; later changes to the slot set are not reflected in it, unlike
     * getSlots, which returns the live set.
     */
    public List<Slot> getSlotList() {
        return Collections.unmodifiableList(
                new ArrayList<Slot>(createSlot()));
    }

    public Set<Slot> getSlots() {
        return createSlot();
    }

    /**
     * Creates the set on first access; every slot accessor goes through here, so none of them sees
     * a null set.
     */
    private Set<Slot> createSlot() {
        if (_slots == null) {
            _slots = new LinkedHashSet<Slot>();
        }
        return _slots;
    }

    public List<Slot> getPartOfSlotList() {
        List<Slot> rtnList = new ArrayList<Slot>();
        for (final Slot slot : getSlots()) {
            // Keeps slots whose kind string equals "p/o" exactly, in the slot set's order.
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

    /**
     * Gets the relation list.
     *
     * @return the relations
     */
    public List<Relation> getRelationList() {
        // Unmodifiable snapshot; getRelations returns the live set that addRelation and
        // removeRelation work on.
        return Collections.unmodifiableList(
                new ArrayList<Relation>(getRelations()));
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
     * Replaces the set reference outright, so the caller's set becomes the live one; null resets
     * it, and it is recreated empty on next access.
     */
    public void setRelations(Set<Relation> relations) {
        this._relations = relations;
    }

    public Concept getUpperConcept() {
        return _upperConcept;
    }

    /**
     * Detaches from the old parent before recording the new one, so the concept never sits in two
     * parents' lower sets; null makes it a root.
     */
    public void setUpperConcept(Concept concept) {
        // 親コンセプトの子コンセプトリストから解除。
        if (_upperConcept != null) {
            _upperConcept.removeLowerConcept(this);
        }
        this._upperConcept = concept;
        // 親コンセプトの子コンセプトリストに追加
        if (_upperConcept != null) {
            _upperConcept.addLowerConcept(this);
        }
    }

    public int getType() {
        return _type;
    }

    /**
     * Sets the type.
     *
     * @param type
     *            the new type
     */
    protected void setType(int type) {
        this._type = type;
    }

    /**
     * Checks for slots.
     *
     * @return true, if successful
     */
    public boolean hasSlots() {
        if (createSlot().size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Checks for relations.
     *
     * @return true, if successful
     */
    public boolean hasRelations() {
        if (getRelations().size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Find slot by label.
     *
     * @param label
     *            the label
     * @return the slot
     */
    public Slot findSlotByLabel(String label) {
        return ConceptUtility.findSlotByLabel(this, label);
    }

    /**
     * Copies the lower set into a new unmodifiable list on each call, in insertion order.
     */
    public List<Concept> getLowerConceptList() {
        ArrayList<Concept> list = new ArrayList<Concept>();
        Set<Concept> conceptsSet = createLowerConcepts();
        for (final Concept cpt : conceptsSet) {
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

    /**
     * Installs the given set directly without updating each concept's upper link; callers must
     * keep both sides consistent.
     */
    public void setLowerConcepts(Set<Concept> concepts) {
        this._lowerConcepts = concepts;
    }

    public List<Concept> getAllLowerConcepts() {
        return ConceptUtility.getAllLowerConcepts(this);
    }

    public boolean hasLowerConcept() {
        return !createLowerConcepts().isEmpty();
    }

    /**
     * Private so that only setUpperConcept adds children, keeping parent and child links paired.
     */
    private void addLowerConcept(Concept concept) {
        if (!(createLowerConcepts().contains(concept))) {
            createLowerConcepts().add(concept);
        }
    }

    /**
     * Does not clear the child's upper link; setUpperConcept handles that side.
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
        return ConceptUtility.findAllSlotsByRoleName(
                this, name, hasExtended);
    }

    /**
     * Removes the role concept from both this concept and the owning ontology; here and in
     * addRoleConcept getOntology() must be non-null.
     */
    public void removeRoleConcept(RoleConcept roleConcept) {
        createRoleConcepts().remove(roleConcept);
        getOntology().removeRoleConcept(roleConcept);
    }

    public void addRoleConcept(RoleConcept roleConcept) {
        createRoleConcepts().add(roleConcept);
        getOntology().addRoleConcept(roleConcept);
    }

    /**
     * Gets the role concepts.
     *
     * @return the roleConcepts
     */
    public List<RoleConcept> getRoleConceptList() {
        return Collections.unmodifiableList(
                new ArrayList<RoleConcept>(createRoleConcepts()));
    }

    /**
     * Returns the live set; adding through it skips the ontology registration done by
     * addRoleConcept.
     */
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

    /**
     * Gets the ancestor concept list.
     *
     * @param isOrdered
     *            the is ordered
     * @return the ancestor concept list
     */
    public List<Concept> getAncestorConceptList(boolean isOrdered) {
        // With isOrdered true, the list from getAncestorConceptList is reversed in place before it
        // is returned.
        List<Concept> tmpList = getAncestorConceptList();
        if (isOrdered) {
            Collections.reverse(tmpList);
        }

        return tmpList;
    }

    public List<Concept> getDescendantConceptList() {
        return ConceptUtility.getDescendantConceptList(this);
    }

    /**
     * Checks if is descendant concept.
     *
     * @param concept
     *            the concept
     * @return true, if is descendant concept
     */
    public boolean isDescendantConcept(Concept concept) {
        // True when the argument appears among this concept's ancestors, meaning this concept
        // descends from it; null gives false.
        boolean rtnBoo = false;
        List<Concept> tmpList = getAncestorConceptList();
        if (concept != null) {
            rtnBoo = tmpList.contains(concept);
        }
        return rtnBoo;
    }

    /**
     * Checks if is ancestor concept.
     *
     * @param concept
     *            the concept
     * @return true, if is ancestor concept
     */
    public boolean isAncestorConcept(Concept concept) {
        // Gives the same answer as isDescendantConcept for the same argument.
        return isDescendantConcept(concept);
    }

    /**
     * 自分とその拡張上位コンセプトの祖先であるコンセプトはtrue.
     *
     * @param concept
     *            the concept
     * @return true, if is extended ancestor concept
     */
    public boolean isExtendedAncestorConcept(Concept concept) {
        // Checks membership in the full extended-upper list from ConceptUtility; null gives false.
        boolean rtnBoo = false;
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

    /**
     * Checks if is species concept.
     *
     * @return true, if is species concept
     */
    public boolean isSpeciesConcept() {
        return _isSpeciesConcept;
    }

    /**
     * Sets the species concept.
     *
     * @param isSpeciesConcept
     *            the new species concept flag
     */
    public void setSpeciesConcept(boolean isSpeciesConcept) {
        this._isSpeciesConcept = isSpeciesConcept;
    }

    /**
     * Direct extended upper concepts only, as an unmodifiable copy; getAllExtendedUpperConcepts
     * gives the full list from ConceptUtility.
     */
    public List<Concept> getExtendedUpperConcepts() {
        return Collections.unmodifiableList(
                new ArrayList<Concept>(createExtendedUpperConcepts()));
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

    /**
     * Adds the link on this side first, then asks the other concept to add the reverse link; that
     * call comes back here, finds the concept already present and stops. Example:
     * a.addExtendedUpperConcept(b) puts b in a's upper set, then b.addExtendedLowerConcept(a) adds
     * a to b's lower set and calls back, which does nothing.
     */
    public void addExtendedUpperConcept(Concept concept) {
        if (concept != null) {
            if (!(createExtendedUpperConcepts().contains(concept))) {
                createExtendedUpperConcepts().add(concept);
                concept.addExtendedLowerConcept(this);
            }
        }
    }

    /**
     * Removal mirrors addition: the contains check ends the mutual callback once both sides have
     * dropped the link.
     */
    public void removeExtendedUpperConcept(Concept concept) {
        if (concept != null) {
            if (createExtendedUpperConcepts().contains(concept)) {
                createExtendedUpperConcepts().remove(concept);
                concept.removeExtendedLowerConcept(this);
            }
        }
    }

    /**
     * Checks only direct extended upper concepts, not those reached further up as in
     * isExtendedAncestorConcept.
     */
    public boolean isExtendedUpperConcept(Concept concept) {
        if (concept != null) {
            if (createExtendedUpperConcepts().contains(concept)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasExtendedUpperConcept() {
        return !createExtendedUpperConcepts().isEmpty();
    }

    public List<Concept> getExtendedLowerConcepts() {
        return Collections.unmodifiableList(new ArrayList<Concept>(
                createExtendedLowerConcepts()));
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

    /**
     * Mirror of addExtendedUpperConcept; either entry point leaves both concepts' sets updated.
     */
    public void addExtendedLowerConcept(Concept concept) {
        if (concept != null) {
            if (!(createExtendedLowerConcepts().contains(concept))) {
                createExtendedLowerConcepts().add(concept);
                concept.addExtendedUpperConcept(this);
            }
        }
    }

    public void removeExtendedLowerConcept(Concept concept) {
        if (concept != null) {
            if (createExtendedLowerConcepts().contains(concept)) {
                createExtendedLowerConcepts().remove(concept);
                concept.removeExtendedUpperConcept(this);
            }
        }
    }

    public boolean isExtendedLowerConcept(Concept concept) {
        if (concept != null) {
            if (createExtendedLowerConcepts().contains(concept)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasExtendedLowerConcept() {
        return !createExtendedLowerConcepts().isEmpty();
    }

    /**
     * Checks if is unique.
     *
     * @return true, if is unique
     */
    public boolean isUnique() {
        return _isUnique;
    }

    /**
     * Sets the unique.
     *
     * @param isUnique
     *            the new unique
     */
    public void setUnique(boolean isUnique) {
        this._isUnique = isUnique;
    }

    /**
     * Returns the live list, so direct edits bypass the back reference set in addTerm.
     */
    public List<Term> getTerms() {
        return createTerms();
    }

    /**
     * Terms use a list, so the order of addition is kept and duplicates are blocked only by the
     * contains check in addTerm.
     */
    private List<Term> createTerms() {
        if (_terms == null) {
            _terms = new ArrayList<Term>();
        }
        return _terms;
    }

    /**
     * Also points the term back at this concept; removeTerm does not clear that back reference.
     */
    public void addTerm(Term term) {
        if (term != null) {
            if (!(createTerms().contains(term))) {
                createTerms().add(term);
                term.setConcept(this);
            }
        }
    }

    public void removeTerm(Term term) {
        if (term != null) {
            if (createTerms().contains(term)) {
                createTerms().remove(term);
            }
        }
    }

    public boolean hasTerms() {
        return !createTerms().isEmpty();
    }

    /**
     * Can over ride.
     *
     * @param slotList
     *            the slot list
     * @param slot
     *            the slot
     * @return true, if successful
     */
    protected boolean canOverRide(List<Slot> slotList, Slot slot) {
        return ConceptUtility.canOverRide(this, slotList, slot);
    }

    /**
     * 自分とその拡張上位コンセプトの祖先であるコンセプト一覧を返す.
     *
     * @return the extended ancestor concept list
     */
    public List<Concept> getExtendedAncestorConceptList() {
        // Same list as getAllExtendedUpperConcepts; no separate ancestor walk is done here.
        return getAllExtendedUpperConcepts();
    }

    /**
     * 兄弟コンセプトだったらtrueを返す。
     *
     * @param concept
     *            the concept
     * @return true, if is sibling
     */
    public boolean isSibling(Concept concept) {
        if (getUpperConcept() != null) {
            if (concept != null) {
                // Siblings share an equal upper concept; a root is never a sibling, and a non-root
                // concept counts as its own sibling.
                if (getUpperConcept().equals(concept.getUpperConcept())) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isFamily(Concept familyConcept) {
        return ConceptUtility.isFamily(this, familyConcept);
    }

    @Override
    public boolean hasSubLabel() {
        // Besides the inherited check, a non-empty sub description also counts as a sub label.
        if (super.hasSubLabel()) {
            return true;
        }
        if (this.getSubDescription() != null) {
            if (this.getSubDescription().length() > 0) {
                return true;
            }
        }
        return false;
    }

    public void removeFromOntology() {
        ConceptUtility.removeFromOntology(this);
    }

    public Set<RoleHolder> getRoleHolders() {
        return createRoleHolders();
    }

    /**
     * Unmodifiable snapshot of the role holders in insertion order; getRoleHolders gives the live
     * set.
     */
    public List<RoleHolder> getRoleHolderList() {
        ArrayList<RoleHolder> list = new ArrayList<RoleHolder>();
        Set<RoleHolder> conceptsSet = createRoleHolders();
        for (final RoleHolder cpt : conceptsSet) {
            list.add(cpt);
        }
        return Collections.unmodifiableList(list);
    }

    private Set<RoleHolder> createRoleHolders() {
        if (_roleHolders == null) {
            _roleHolders = new LinkedHashSet<RoleHolder>();
        }
        return _roleHolders;
    }

    /**
     * Null and duplicates are ignored, and no back reference is set on the holder.
     */
    public void addRoleHolder(RoleHolder roleHolder) {
        if (roleHolder != null) {
            if (!(createRoleHolders().contains(roleHolder))) {
                createRoleHolders().add(roleHolder);
            }
        }
    }

    public void removeRoleHolder(RoleHolder roleHolder) {
        if (roleHolder != null) {
            if (createRoleHolders().contains(roleHolder)) {
                createRoleHolders().remove(roleHolder);
            }
        }
    }

    public boolean hasRoleHolders() {
        return !createRoleHolders().isEmpty();
    }

    public Set<Slot> getReferenceSlots() {
        return createReferenceSlots();
    }

    /**
     * Unmodifiable copy of the reference slots in insertion order; addReferenceSlot skips null and
     * duplicates.
     */
    public List<Slot> getReferenceSlotList() {
        ArrayList<Slot> list = new ArrayList<Slot>();
        Set<Slot> slotsSet = createReferenceSlots();
        for (final Slot slot : slotsSet) {
            list.add(slot);
        }
        return Collections.unmodifiableList(list);
    }

    private Set<Slot> createReferenceSlots() {
        if (_referenceSlots == null) {
            _referenceSlots = new LinkedHashSet<Slot>();
        }
        return _referenceSlots;
    }

    public void addReferenceSlot(Slot slot) {
        if (slot != null) {
            if (!(createReferenceSlots().contains(slot))) {
                createReferenceSlots().add(slot);
            }
        }
    }

    public void removeReferenceSlot(Slot slot) {
        if (slot != null) {
            if (createReferenceSlots().contains(slot)) {
                createReferenceSlots().remove(slot);
            }
        }
    }

    public boolean hasReferenceSlots() {
        return !createReferenceSlots().isEmpty();
    }

}
