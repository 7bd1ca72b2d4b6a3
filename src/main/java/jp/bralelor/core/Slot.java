/*
 * Models a slot of an ontology concept: a link from a dependent concept, through a role concept
 * and an optional role holder, to one constraint concept or an OR-list of them, with a
 * cardinality, kind and type. Setters keep both sides of each link in step. They register and
 * unregister role concepts and holders with the ontology, add and remove this slot as a reference
 * slot of its constraint concept, and maintain the reverse set of slots that inherit from this
 * one. Child slots, relations and role concepts live in lazily created lists. Path, label,
 * traversal and cardinality work is handed to SlotUtility with this slot passed in. Constructing
 * from a concept runs initializeSlot, which sets the role concept before the dependent concept, an
 * order that setDependentConcept relies on.
 */
package jp.bralelor.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import jp.bralelor.core.util.SlotUtility;

public class Slot extends HozoOntologyObject {

	public static final String PART_OF_SLOT_TYPE_LABEL				= "p/o";
	public static final String PARTICIPATE_IN_TYPE_LABEL			= "p/i";
	public static final String ATTRIBUTE_OF_SLOT_TYPE_LABEL			= "a/o";

	/**
	 * Finer part-of variants, kept apart from the three basic kind labels above; which of them
	 * isPartOfSlot accepts is decided in SlotUtility.
	 */
	public static final String REGION_PART_OF_SLOT_TYPE_LABEL		= "p/o-r";
	public static final String ABSTRACT_PART_OF_SLOT_TYPE_LABEL		= "p/o-gc";
	public static final String WHOLE_PART_OF_SLOT_TYPE_LABEL		= "p/o-w";

	/**
	 * Delimiters and default label used when slot labels and paths are built; the values are fixed
	 * strings and are not parsed in this class.
	 */
	public static final String CONCEPT_DELIMITER	= "$";
	public static final String SLOT_DELIMITER		= "%";
	public static final String LABEL_DELIMITER		= "2";
	public static final String DEFAULT_SLOT_LABEL	= "slot";

	public static final String CONST_CONCEPT_DELIMITER		= ":";
	public static final String REFERENCE_CONSTRAINT_LABEL	= "*";


	public static final String DOT_DELIMITER = ".";

    /**
     * The role concept is the centre of a slot: the dependent concept, the constraint concept and
     * the upper role concept of an inherited slot are all mirrored onto it by the setters below.
     */
    protected RoleConcept	_roleConcept;
    protected RoleHolder	_roleHolder;
    protected String		_constraintValue;
    /**
     * Forward link to the slot this one inherits from; _inheritSlots holds the reverse links, and
     * setInheritedSlot keeps the two consistent.
     */
    protected Slot			_inheritedSlot;
    protected Slot			_parentSlot;
    protected Concept		_dependentConcept;
    protected Concept		_constraintConcept;
    protected Set<Slot>		_inheritSlots;
    
    protected String		_slotSubLabel;
    
    protected String		_slotType;
	protected String		_slotKind;
	protected String		_slotCardinality;
	
	protected List<Slot> 	_slots;
	protected List<RoleConcept>	_roleConcepts;
	protected List<Relation>	_relations;
	
    /**
     * Cardinality vocabulary; INIT_VALUE_LABEL is the cardinality every slot starts with in
     * initializeSlot.
     */
    public static final int MAX_SIZE = 99;
    public static final String N_VALUE_LABEL		= "n";
    public static final String ALL_VALUE_LABEL = "all";
    public static final String INIT_VALUE_OLD_LABEL	= "*";
    public static final String INIT_VALUE_LABEL		= "1";
    
    /**
     * True until another slot inherits from this one, when setInheritedSlot clears it; it is not
     * set back here when that child is relinked elsewhere.
     */
    private boolean				_isLeafSlot;
    private boolean				_isOrConstraintConcept;
    /**
     * Members of an OR constraint; they count only while _isOrConstraintConcept is set and the
     * list is non-empty, as isOrConstraintConcept checks.
     */
    protected List<Concept>		_constraintConcepts;
    
    /**
     * Plain-text constraint label, returned by getConstraintConceptLabel when no constraint
     * concept object is set.
     */
    private String 				_slotConstraintConceptLabel;
    
    public static final String OR_DELIMITER = "|";
    
	private String _subConstraintValue;

    /**
     * Sets only the ontology, so every other field keeps its Java default until initializeSlot or
     * the setters run.
     */
    protected Slot(Ontology ont) {
    	super(ont);
    }

	public Slot(Concept concept) {
		this(concept.getOntology());
		initializeSlot(concept);
	}

	/**
	 * Takes only the ontology and role concept of the given slot, and uses that role concept as
	 * the new slot's dependent concept; if it is null, initializeSlot is skipped and the fields
	 * stay unset.
	 */
	public Slot(Slot slot) {
		this(slot.getOntology());
		Concept rConcept = slot.getRoleConcept();
		if (rConcept != null) {
			initializeSlot(rConcept);
		}
	}
    
    /**
     * The role concept must exist before setDependentConcept, because that method writes through
     * _roleConcept without a null check.
     */
    protected void initializeSlot(Concept concept) {
    	_ontology = concept.getOntology();
    	_constraintValue = "";
    	
    	_slotSubLabel = "";
    	
    	// Every initialized slot starts with empty kind and sub-label, cardinality "1", no OR
    	// constraint, and leaf status, since nothing inherits from it yet.
    	_slotType = "NW";
    	_slotKind = "";
    	_slotCardinality = INIT_VALUE_LABEL;
    
    	setRoleConcept(new RoleConcept(_ontology));
    	setDependentConcept(concept);
    	
    	setLeafSlot(true);
		setOrConstraintConcept(false);
		_subConstraintValue = "";
		_inheritedSlotPathLabel = "";
    }

    public String getConstraintValue(){
    	return _constraintValue;
    }
    
    public String getSubConstraintValue() {
    	return _subConstraintValue;
    }
    
    /**
     * In sub-language mode the sub value is returned even when it is empty; the role-name methods
     * below fall back to the main name instead.
     */
    public String getLangConstraintValue() {
    	String value = _constraintValue;
    	if (_ontology != null && _ontology.isSubLang()) {
    		value = _subConstraintValue;
    	}
    	return value;
    }
    

    public Slot getInheritedSlot(){
    	return _inheritedSlot;
    }
    
    /**
     * A role concept created here lazily does not go through setRoleConcept, so none of its
     * ontology registration or back-link steps run.
     */
    public RoleConcept getRoleConcept() {
    	if (_roleConcept == null) {
    		_roleConcept = new RoleConcept(_ontology);
    	}
    	return _roleConcept;
    }
    
    /**
     * The lazily created holder is tied to the role concept, which may itself be created on this
     * call.
     */
    public RoleHolder getRoleHolder() {
    	if (_roleHolder == null) {
    		_roleHolder = new RoleHolder(_ontology);
    		_roleHolder.setRoleConcept(getRoleConcept());
    	}
    	return _roleHolder;
    }

    /**
     * Returns "" when no holder exists, without creating one as getRoleHolder would.
     */
    public String getRoleHolderName() {
    	if (_roleHolder != null) {
    		return _roleHolder.getRoleHolderName();
    	}
    	return "";
    }

    public String getRoleName() {
    	if (_roleConcept != null) {
    		return _roleConcept.getRoleName();
    	}
    	return "";
    }
    
    public String getSubRoleHolderName() {
    	if (_roleHolder != null) {
    		return _roleHolder.getSubRoleHolderName();
    	}
    	return "";
    }

    /**
     * Falls back to the main name when the sub-language name is null or only whitespace, e.g. a
     * sub name "  " yields the main name.
     */
    public String getLangRoleHolderName() {
    	if (_roleHolder == null) {
    		return "";
    	}
    	String name = _roleHolder.getRoleHolderName();
    	if (_ontology != null && _ontology.isSubLang()) {
    		String subName = _roleHolder.getSubRoleHolderName();
    		if (subName != null && subName.trim().length() > 0) {
    			name = subName;
    		}
    	}
    	return name;
    }
    
    /**
     * Unlike getRoleName, which returns "" when there is no role concept, this returns null in
     * that case.
     */
    public String getSubRoleName() {
    	if (_roleConcept != null) {
    		return _roleConcept.getSubRoleName();
    	}
    	return null;
    }
    
    public String getLangRoleName() {
    	if (_roleConcept == null) {
    		return null;
    	}
    	String name = _roleConcept.getRoleName();
    	if (_ontology != null && _ontology.isSubLang()) {
    		String subName = _roleConcept.getSubRoleName();
    		if (subName != null && subName.trim().length() > 0) {
    			name = subName;
    		}
    	}
    	return name;
    }
    
    public void setConstraintValue(String value){
    	this._constraintValue = value;
    }
    
    public void setSubConstraintValue(String value) {
    	this._subConstraintValue = value;
    }
    
    /**
     * Order matters: the old parent drops this slot from its inherit set before the new parent
     * adds it, so a slot is never listed under two parents; the role concept then follows the new
     * parent's role concept.
     */
    public void setInheritedSlot(Slot slot) {
    	if (_inheritedSlot != null) {
    		_inheritedSlot.removeInheritSlot(this);
    	}
    	_inheritedSlot = slot;
       	if (slot != null) {
    		slot.addInheritSlot(this);
    	}
    	
    	if (_roleConcept != null) {
    		if (slot != null) {
    			_roleConcept.setUpperConcept(slot.getRoleConcept());
    		} else {
    			_roleConcept.setUpperConcept(null);
    		}
    	}
    	
    	if (slot != null) {
    		slot.setLeafSlot(false);
    	}
    	
    	if (slot != null) {
    		// Caches the parent's path label as a string at link time; later changes to the
    		// parent's path do not update it.
    		setInheritedSlotPathLabel(slot.getPathLabel().toString());
    	} else {
    		setInheritedSlotPathLabel("");
    	}
    	
    }

    /**
     * The old role concept is unregistered from the ontology only when the new one differs, so
     * setting the same concept again keeps a single registration.
     */
    public void setRoleConcept(RoleConcept concept) {
    	if (_ontology != null) {
    		if (_roleConcept != null && _roleConcept.equals(concept) == false) {
    			_ontology.removeRoleConcept(_roleConcept);
    		}
    		_ontology.addRoleConcept(concept);
    	}
    
    	_roleConcept = concept;
    	if ( concept != null ) {
    		setRoleName(concept.getRoleName());
    		setSubRoleName(concept.getSubRoleName());
    	}
    	if (concept != null) {
        		// Back-link so the role concept can reach the slot that owns it.
        		concept.setDependentSlot(this);
    	}
    }
    
    /**
     * Detaches the old holder from the constraint concept before replacing it; setRoleHolderName,
     * reached through getRoleHolder on the new holder, decides whether the new one is attached.
     */
    public void setRoleHolder(RoleHolder holder) {
       	if (_ontology != null) {
    		if (_roleHolder != null && _roleHolder.equals(holder) == false) {
    			_ontology.removeRoleHolder(_roleHolder);
    		}
    		_ontology.addRoleHolder(holder);
    	}
    	if (_constraintConcept != null) {
    		_constraintConcept.removeRoleHolder(_roleHolder);
    	}
      	_roleHolder = holder;
    	if (holder != null) {
    		setRoleHolderName(holder.getRoleHolderName());
    		setSubRoleHolderName(holder.getSubRoleHolderName());
    	}
    }
    
    /**
     * getRoleHolder may create the holder, so _roleHolder is non-null on the following lines.
     */
    public void setRoleHolderName(String name) {
    	getRoleHolder().setRoleHolderName(name);
    	// a named role holder is listed under the concept this slot is constrained to
    	if (_constraintConcept != null) {
    		if (_roleHolder.isConceptualization()) {
    			_constraintConcept.addRoleHolder(_roleHolder);
    		} else {
    			_constraintConcept.removeRoleHolder(_roleHolder);
    		}
    	}
    }
    
    public void setSubRoleHolderName(String name) {
    	getRoleHolder().setSubRoleHolderName(name);
    }
    
    /**
     * True only when a holder exists and its name has non-whitespace text; a holder created lazily
     * by getRoleHolder does not count by itself.
     */
    public boolean isSetRoleHolder() {
    	boolean rtrBoo = false;
    	if (_roleHolder != null) {
    		String name = _roleHolder.getRoleHolderName();
    		if (name != null && name.trim().length() > 0) {
    			rtrBoo = true;
    		}
    	}
    	return rtrBoo;
    }
    
    public void setRoleName(String name) {
    	if (_roleConcept != null) {
    		_roleConcept.setRoleName(name);
    	}
    }
    
    public void setSubRoleName(String name) {
    	if (_roleConcept != null) {
    		_roleConcept.setSubRoleName(name);
    	}
    }
    
    public Concept getConstraintConcept(){
    	return _constraintConcept;
    }

    /**
     * Precedence: the OR-list label first, then the stored plain-text label when no concept is
     * set, then the concept's own label.
     */
    public String getConstraintConceptLabel(){
    	if (isOrConstraintConcept()) {
    		return getOrConstraintConceptLabel();
    	}
    	if (_constraintConcept == null) {
    		return getSlotConstraintConceptLabel();
    	}
    	return _constraintConcept.getLabel();
    }

    /**
     * Unlike the other two label getters, this gives "" rather than the plain-text label when no
     * concept is set.
     */
    public String getConstraintConceptSubLabel() {
    	if (isOrConstraintConcept()) {
    		return getOrConstraintConceptSubLabel();
    	}
    	if (_constraintConcept == null) {
    		return "";
    	}
    	return _constraintConcept.getSubLabel();
    }
    
    public String getConstraintConceptLangLabel() {
    	if (isOrConstraintConcept()) {
    		return getOrConstraintConceptLangLabel();
    	}
    	if (_constraintConcept == null) {
    		return getSlotConstraintConceptLabel();
    	}
    	return _constraintConcept.getLangLabel();
    }
   
    public Concept getDependentConcept(){
    	return _dependentConcept;
    }
   
    /**
     * Moves this slot's reference and its role holder from the old concept to the new one; a
     * holder is attached only if it reports conceptualization, matching the rule in
     * setRoleHolderName.
     */
    public void setConstraintConcept(Concept concept){
        if (_constraintConcept != null) {
            _constraintConcept.removeReferenceSlot(this);
            _constraintConcept.removeRoleHolder(_roleHolder);
        }
        this._constraintConcept = concept;
        getRoleConcept().setConstraintConcept(concept);
        if (concept != null) {
            concept.addReferenceSlot(this);
            if (_roleHolder != null && _roleHolder.isConceptualization()) {
                concept.addRoleHolder(_roleHolder);
            }
        }
    }

    /**
     * Throws NullPointerException if no role concept has been set, which is why initializeSlot
     * calls setRoleConcept first.
     */
    public void setDependentConcept(Concept concept){
        this._dependentConcept = concept;
        this._roleConcept.setDependentConcept(concept);
    }

    public String getSlotType() {
    	return _slotType;
    }
    
    public void setSlotType(String type) {
    	_slotType = type;
    }
    
    /**
     * Child-slot bookkeeping, including any parent link, is left to SlotUtility.
     */
    public void removeSlot(Slot slot) {
    	SlotUtility.removeSlot(this, slot);
    }
	
	public void addSlot(Slot slot) {
		SlotUtility.addSlot(this, slot);
	}

	public Slot getSlot(int index) {
		return (createSlots()).get(index);
	}

	public int getSlotSize(){
		return (createSlots()).size();
	}

	public List<Slot> getSlotList() {
    	return createSlots();
    }
    
	public List<Slot> getSlots() {
		return createSlots();
	}

	/**
	 * Returns the live list, so callers that change it change this slot's children; the get and
	 * size methods above share it.
	 */
	public List<Slot> createSlots() {
		if (_slots == null) {
			_slots =  new ArrayList<Slot>();
		}
		return _slots;
	}
	
	public void removeRelation(Relation relation){
		SlotUtility.removeRelation(this, relation);
	}
    
    public void addRelation(Relation relation) {
		SlotUtility.addRelation(this, relation);
	}

	public List<Relation> getRelationList() {
		return createRelations();
	}
    
	public List<Relation> getRelations() {
		return createRelations();
	}

	/**
	 * Live relation list, created on first use, just as createSlots does for children.
	 */
	public List<Relation> createRelations() {
		if (_relations == null) {
			_relations =  new ArrayList<Relation>();
		}
		return _relations;
	}
    
    public Slot getParentSlot() {
    	return _parentSlot;
    }
    
    public void setParentSlot(Slot slot) {
    	 _parentSlot = slot;
    }
    
    /**
     * True whenever an inherited slot link is set, whatever that slot is.
     */
    public boolean isInheritedSlot() {
    	if (_inheritedSlot != null) {
    		return true;
    	}
    	return false;
    }
   
    public Slot findSlotByLabel(String label) {
    	return SlotUtility.findSlotByLabel(this, label);
    }
    
    public List<Slot> findSlotsByRoleName(String name) {
    	return SlotUtility.findSlotsByRoleName(this, name);
    }
    
    public List<Slot> findAllSlotsByRoleName(String name, boolean hasExtended) {
    	return SlotUtility.findAllSlotsByRoleName(this, name, hasExtended);
    }
   
    public String getSlotKind() {
    	return _slotKind;
    }

    public void setSlotKind(String slotKind) {
    	this._slotKind = slotKind;
    }

    /**
     * A slot nested under another slot, as opposed to one attached directly to a concept, has a
     * parent slot.
     */
    public boolean isSlotOfSlot() {
    	if (_parentSlot != null) {
    		return true;
    	}
   	return false;
    }
     
    public String getSlotSubLabel() {
    	return _slotSubLabel;
    }

     public void setSlotSubLabel(String label) {
    	 _slotSubLabel = label;
    }

     public String getSlotPath() {
    	return getPath().toString();
    }
    
    public StringBuilder getPath() {
    	return SlotUtility.getPath(this);
    }
     
    public String getSlotSubPath() {
    	return getSubPath().toString();
    }
    
    public StringBuilder getSubPath() {
    	return SlotUtility.getSubPath(this);
     }

    public String getSlotLangPath() {
    	return getLangPath().toString();
    }

    public StringBuilder getLangPath() {
    	return SlotUtility.getLangPath(this);
    }
     
    public String getSlotPathLabel() {
    	return getPathLabel().toString();
    }
    
    public StringBuilder getPathLabel() {
    	return SlotUtility.getPathLabel(this);
    }
        
	public String getSlotPathInsLabel() {
		return SlotUtility.getSlotPathInsLabel(this);
	}

    public String getSlotCardinality() {
    	return _slotCardinality;
    }

    public void setSlotCardinality(String cardinality) {
    	this._slotCardinality = cardinality;
    }

	/**
	 * Also unregisters the concept from the ontology, so it disappears there even if another
	 * holder still refers to it.
	 */
	public void removeRoleConcept(RoleConcept roleConcept) {
		createRoleConcepts().remove(roleConcept);
		getOntology().removeRoleConcept(roleConcept);
	}

	/**
	 * The list accepts duplicates, while the ontology receives the concept each time.
	 */
	public void addRoleConcept(RoleConcept roleConcept) {
		createRoleConcepts().add(roleConcept);
		getOntology().addRoleConcept(roleConcept);
	}

    public List<RoleConcept> getRoleConceptList() {
    	return createRoleConcepts();
    }
    
	public List<RoleConcept> getRoleConcepts() {
		return createRoleConcepts();
	}

	private List<RoleConcept> createRoleConcepts() {
		if (_roleConcepts == null) {
			_roleConcepts =  new ArrayList<RoleConcept>();
		}
		return _roleConcepts;
	}

    public String getSlotLabel() {
    	return SlotUtility.getSlotLabel(this);
    }
    
    public boolean hasSlots() {
       	if ((createSlots()).size() > 0) {
    		return true;
    	}
    	return false;
    }

    public boolean hasRelations() {
      	if ((createRelations()).size() > 0) {
    		return true;
    	}
    	return false;
    }
   
    public List<Slot> getAllSlotList() {
    	return SlotUtility.getAllSlotList(this);
    }

    public List<Slot> getAllSlots() {
    	return SlotUtility.getAllSlots(this);
    }

    public List<Slot> getAllSlotList(boolean isDetail) {
    	return SlotUtility.getAllSlotList(this, isDetail);
    }
    
    public List<Slot> getAllSlots(boolean isDetail) {
    	return SlotUtility.getAllSlots(this, isDetail);
    }
    
    /**
     * Mutates and returns the passed list: entries that are ancestors of the slot are dropped,
     * then the slot is appended, e.g. [A, B] with slot C whose ancestors are [A] becomes [B, C]; a
     * null slot leaves the list unchanged.
     */
    protected static List<Slot> addSlotToSlotList(List<Slot> slotList, Slot slot) {
    	List<Slot> tempList = slotList;
    	if (slot != null) {
    		List<Slot> ansList = slot.getAncestorSlotList();
    		if (ansList != null && ansList.size() > 0) {
    			int size = tempList.size();
    			for (int i = 0; i < size; i++) {
    				Slot checkSlot = tempList.get(i);
    				if (ansList.contains(checkSlot)) {
    					tempList.remove(checkSlot);
    					// Removal shifts the later elements left, so the bound and index step back
    					// to avoid skipping the next entry.
    					size--;
    					i--;
    				}
    			}
    		  	tempList.add(slot);
    		} else {
    			tempList.add(slot);
    		}
    	}
    	return tempList;
    }
    
	public List<Slot> getEssentialSlotList(boolean isDetail) {
		return SlotUtility.getEssentialSlotList(this, isDetail);
	}

    public static int getMinimumSlotCardinality(Slot slot) {
		return SlotUtility.getMinimumSlotCardinality(slot);
    }
    
    public static int getMaximumSlotCardinality (Slot slot) {
    	return SlotUtility.getMaximumSlotCardinality(slot);
    }

    public List<Slot> getAncestorSlotList() {
    	return SlotUtility.getAncestorSlotList(this);
    }
    
    public List<Slot> getExtendedAncestorSlotList() {
    	return SlotUtility.getExtendedAncestorSlotList(this);
    }

   /**
    * Collections.reverse works in place on whatever list getAncestorSlotList returns; the order
    * before and after is set by SlotUtility.
    */
   public List<Slot> getAncestorSlotList(boolean isOrdered) {
    	List<Slot> tmpList = getAncestorSlotList();
    	if (isOrdered) {
    		Collections.reverse(tmpList);
    	}
    	return tmpList;
    }
    
    public boolean isAncestorSlot(Slot slot) {
    	boolean rtnBoo = false;
    	List<Slot> tmpList = getAncestorSlotList();
    	if (tmpList != null && tmpList.contains(slot)) {
    		rtnBoo = true;
    	}
    	return rtnBoo;
    }
    
   public boolean isExtendedAncestorSlot(Slot slot) {
  	boolean rtnBoo = false;
    	List<Slot> tmpList = getExtendedAncestorSlotList();
    	if (tmpList != null && tmpList.contains(slot)) {
    		rtnBoo = true;
    	}
    	return rtnBoo;
    }
    
    /**
     * Answers whether any slot in the list inherits directly from the given slot; a null list
     * gives false.
     */
    public static boolean hasInheritedSlot(List<Slot> slotList, Slot slot) {
    	boolean rtnBoo = false;
    	Slot checkSlot = slot;
    	if (slotList != null) {
    		Slot tmpSlot;
    		for (Iterator iterator = slotList.iterator(); iterator.hasNext();) {
				tmpSlot = (Slot) iterator.next();
				if (tmpSlot.getInheritedSlot() != null && tmpSlot.getInheritedSlot().equals(checkSlot)) {
					rtnBoo = true;
					break;
				}
			}
    	}
    	return rtnBoo;
    }
    
    public boolean upSlot() {
    	return SlotUtility.upSlot(this);
    }

    public boolean downSlot() {
    	return SlotUtility.downSlot(this);
    }
   
    /**
     * Position among the siblings from SlotUtility, or -1 when there are none or this slot is not
     * among them.
     */
    public int getSlotIndex() {
    	int index = -1;
    	List<Slot> slotList = getSlotSibling();
    	if (slotList != null) {
    		index = slotList.indexOf(this);
    	}
    	return index;
    }
    
    /**
     * Moving up needs a sibling before this one, so index 0 cannot move up.
     */
    public boolean canUpSlot() {
    	boolean rtnBoo = false;
    	List<Slot> slotList = getSlotSibling();
    	if (slotList != null && getSlotIndex() > 0) {
    		rtnBoo = true;
    	}
    	return rtnBoo;
    }
     
    /**
     * Moving down needs a sibling after this one; with three siblings only indexes 0 and 1
     * qualify.
     */
    public boolean canDownSlot() {
    	boolean rtnBoo = false;
    	List<Slot> slotList = getSlotSibling();
    	if (slotList != null && getSlotIndex() < slotList.size() -1) {
    		rtnBoo = true;
    	}
    	return rtnBoo;
    }
    
    public List<Slot> getSlotSibling() {
    	return SlotUtility.getSlotSibling(this);
    }
   
    public boolean isLeafSlot() {
    	return _isLeafSlot;
    }
    
    public void setLeafSlot(boolean isLeafSlot) {
    	this._isLeafSlot = isLeafSlot;
    }

    public boolean isPartOfSlot() {
    	return SlotUtility.isPartOfSlot(this);
    }
     
    /**
     * Needs a non-null kind; after initializeSlot the kind is "", so this is false until
     * setSlotKind sets the attribute-of label.
     */
    public boolean isAttributeOfSlot() {
    	return _slotKind.equals(ATTRIBUTE_OF_SLOT_TYPE_LABEL);
    }
    
    public Concept getOwnerConcept() {
    	return getOwnerConcept(false);
    }
    
    public Concept getOwnerConcept(boolean hasRoleHolder) {
    	return SlotUtility.getOwnerConcept(this, hasRoleHolder);
    }

    // Utility Method
    public static boolean isSameInheritedSlot(Slot slot1, Slot slot2) {
    	return SlotUtility.isSameInheritedSlot(slot1, slot2);
    }

    // OR Constraint
    public void setConstraintConceptList(List<Concept> constConceptList) {
    	createConstraintConcepts().clear();
    	if (constConceptList != null && constConceptList.size() > 0) {
    		createConstraintConcepts().addAll(constConceptList);
    		_isOrConstraintConcept = true;
    	} else {
    		_isOrConstraintConcept = false;
    	}
    }

    public List<Concept> getConstraintConceptList() {
    	return createConstraintConcepts();
    }
    
    public List<Concept> getConstraintConcepts() {
		return createConstraintConcepts();
	}

	public List<Concept> createConstraintConcepts() {
	 	if (_constraintConcepts == null) {
	 		_constraintConcepts =  new ArrayList<Concept>();
	 	}
	 	return _constraintConcepts;
	 }

    /**
     * Ignores null and duplicates; the first accepted concept switches OR mode on.
     */
    public void addConstraintConceptList(Concept con) {
    	if (con != null && createConstraintConcepts().contains(con) == false) {
    		createConstraintConcepts().add(con);
    		_isOrConstraintConcept = true;
    	}
    }
    
    /**
     * OR mode stays on only while at least one concept remains, so removing the last one turns it
     * off.
     */
    public void removeConstraintConceptList(Concept con) {
    	if (con != null && createConstraintConcepts().contains(con) == true) {
    		createConstraintConcepts().remove(con);
    		if (createConstraintConcepts().size() > 0) {
    			_isOrConstraintConcept = true;
    		} else {
    			_isOrConstraintConcept = false;
    		}
    	}
    }
    
    /**
     * Outside OR mode this is a one-element list holding the single constraint concept, which may
     * be null.
     */
    public List<Concept> getConstraintByConceptList() {
    	if (isOrConstraintConcept()) {
    		return createConstraintConcepts();
    	}
    	List<Concept> list = new ArrayList<Concept>(1);
    	list.add(getConstraintConcept());
    	return list;
    }
    
    public void setOrConstraintConcept(boolean isOrConstraintConcept) {
    	_isOrConstraintConcept = isOrConstraintConcept;
    }

    /**
     * Requires both the flag and a non-empty list, so setOrConstraintConcept(true) alone does not
     * start OR mode.
     */
    public boolean isOrConstraintConcept() {
    	if (_isOrConstraintConcept && createConstraintConcepts().size() > 0) {
    		return true;
    	}
    	return false;
    }
    
    public String getOrConstraintConceptLabel() {
    	return SlotUtility.getOrConstraintConceptLabel(this);
    }
   
    public String getOrConstraintConceptSubLabel() {
    	return SlotUtility.getOrConstraintConceptSubLabel(this);
    }
    
    public String getOrConstraintConceptLangLabel() {
    	return SlotUtility.getOrConstraintConceptLangLabel(this);
    }
    
    public boolean hasOrConstraintConcept(Concept concept) {
    	if (isOrConstraintConcept()) {
    		return createConstraintConcepts().contains(concept);
    	}
    	return false;
    }
    
    // Utility methods
  
     public static boolean canOverRide(List<Slot> slotList, Slot slot) {
    	return SlotUtility.canOverRide(slotList, slot);
    }
    
    public static boolean isInheritedFromUpperSlot(Slot slot) {
      return SlotUtility.isInheritedFromUpperSlot(slot);
    }

    public static boolean isInheritedFromClassConstraint(Slot slot) {
    	return SlotUtility.isInheritedFromClassConstraint(slot);
    }

    public static boolean isInheritedFromExtendedUpperSlot(Slot slot) {
    	return SlotUtility.isInheritedFromExtendedUpperSlot(slot);
    }
    
    public static boolean isInheritedFromExtendedClassConstraint(Slot slot) {
    	return SlotUtility.isInheritedFromExtendedClassConstraint(slot);
    }
     
    public static List<Slot> getSlotList(List<Slot> slotList, Slot slot) {
    	return SlotUtility.getSlotList(slotList, slot);
    }
    
    /**
     * Siblings share the same non-null inherited slot, so a slot with no inherited slot is never
     * anyone's sibling.
     */
    public boolean isSibling(Slot slot) {
    	if (getInheritedSlot() != null && slot != null && getInheritedSlot().equals(slot.getInheritedSlot())) {
    		return true;
    	}
    	return false;
    }
    
    public boolean isFamily(Slot slot) {
    	return SlotUtility.isFamily(this, slot);
    }
    
    // InheritSlots
    private void addInheritSlot(Slot slot) {
      	if (slot != null && createInheritSlots().contains(slot) == false) {
    		createInheritSlots().add(slot);
    	}
    }

    private void removeInheritSlot(Slot slot) {
      	if (slot != null && createInheritSlots().contains(slot) == true) {
    		createInheritSlots().remove(slot);
    	}
    }

    /**
     * A read-only snapshot; getInheritSlots instead exposes the live set.
     */
    public List<Slot> getInheritSlotList() {
		return Collections.unmodifiableList(new ArrayList<Slot>(createInheritSlots()));
	}
   
    public Set<Slot> getInheritSlots() {
   		return createInheritSlots();
   	}

     public Set<Slot> createInheritSlots() {
    	 if (_inheritSlots == null) {
    		 // LinkedHashSet keeps insertion order and blocks duplicates, so inheriting slots are
    		 // listed in the order they were linked.
    		 _inheritSlots =  new LinkedHashSet<Slot>();
    	 }
    	 return _inheritSlots;
    }
    
    public List<Slot> getAllInheritSlotList() {
    	return SlotUtility.getAllInheritSlotList(this);
    }
    
    // Core Method
    @Override
    public boolean hasSubLabel() {
    	return SlotUtility.hasSubLabel(this);
    }
    
    public String getSlotConstraintConceptLabel() {
    	return _slotConstraintConceptLabel;
    }
    
    public void setSlotConstraintConceptLabel(String conceptLabel) {
    	_slotConstraintConceptLabel = conceptLabel;
    }

    /**
     * A null label gives false; any occurrence of "|" counts.
     */
    public static boolean isOrConstraintConceptLabel(String classConstLabel) {
    	if (classConstLabel == null) {
    		return false;
    	} else {
    		return classConstLabel.contains(Slot.OR_DELIMITER);
    	}
	}

    public static boolean isDotConstraintConceptLabel(String classConstLabel) {
    	if (classConstLabel == null) {
    		return false;
    	} else {
    		return classConstLabel.contains(Slot.DOT_DELIMITER);
    	}
	}
    
    /**
     * Splits on "|", escaped because the bar means alternation in a regex, trims each part and
     * drops empty ones, e.g. "A | B |" gives ["A", "B"]. A label starting with "|" has index 0 and
     * is returned whole, and a null label throws.
     */
    public static String[] getConstraintConceptListByLabel(String classConstLabel) {
    	
    	List<String> labelList = new ArrayList<String>();
		if (classConstLabel.indexOf(Slot.OR_DELIMITER) > 0) {
			String regex = "\\" + Slot.OR_DELIMITER;
			String[] strOrClassConst = classConstLabel.split(regex);
			for (int i = 0; i < strOrClassConst.length; i++) {
				String tmpConstNodeLabel = strOrClassConst[i].trim();
				if (tmpConstNodeLabel.length() > 0) {
					labelList.add(tmpConstNodeLabel);
				}
			}
		} else {
			labelList.add(classConstLabel);
		}
		
    	return labelList.toArray(new String [labelList.size()]);
    }
    
    public static String createSlotCardinality(String strMinCardinality, String strMaxCardinality) {
    	return SlotUtility.createSlotCardinality(strMinCardinality, strMaxCardinality);
    }
    
    public String getInheritedSlotPathLabel() {
    	return _inheritedSlotPathLabel;
    }
    
    public void setInheritedSlotPathLabel(String path) {
    	_inheritedSlotPathLabel = path;
    }
    
    public static String getReferenceSlotLabel(Slot slot, boolean isSubLang, boolean hasConstConcept) {
    	return SlotUtility.getReferenceSlotLabel(slot, isSubLang, hasConstConcept);
    }
    
    /**
     * Snapshot of the parent slot's path label, written by setInheritedSlot and reset to "" by
     * initializeSlot.
     */
    private String _inheritedSlotPathLabel;
    
    
    public void removeFromOntology() {
    	SlotUtility.removeFromOntology(this);
    }
    
}
