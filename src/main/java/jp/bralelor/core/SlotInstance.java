/*
 * Models one filled slot in an instance tree: a node hangs either directly under a ConceptInstance
 * or under another SlotInstance, and each node owns a RoleConceptInstance whose label and role
 * concept come from the referenced Slot. Adding or removing a child keeps four places in step:
 * this node's child list, the model's registries, this node's role-concept list and its own role
 * concept instance. Relation instances are recorded on each node and passed up the parent chain
 * until a concept instance is reached. Children can be reordered among siblings, and labels and
 * paths are built by walking up the same chain.
 */
package jp.bralelor.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/***********************************************
 * 
 * Slotのインスタンスを表現するクラス
 * SlotInstanceは、親にConceptInstanceか親にSlotを持つ
 * RoleConceptInstanceの下にRoleConceptInstanceを複数持つこともできる
 * RoleConceptInstanceのラベルには、参照Slotのロール名が設定される
 * 
 * １は、同じラベルを持つ子供を作らない
 * ２は、要素の入れ替えが可能
 *
 **********************************************/
public class SlotInstance extends HozoModelObject {
	/**
	 * Placed between the concept instance label and the first slot label in the paths built by
	 * getSlotInstancePath and getSlotInstancePathLabel.
	 */
	protected static String CONCEPT_DELIMITER = "$";
	/**
	 * Placed between consecutive slot labels in those paths, so a grandchild labelled piston under
	 * child engine of concept instance Car yields Car$engine%piston.
	 */
	protected static String SLOT_DELIMITER = "%";

	/**
	 * Set through setReferenceSlot, which also pushes the slot's role name and role concept onto
	 * the role concept instance; path labels, the essential check and default child labels read
	 * it.
	 */
	private Slot _referenceSlot;
	private ConceptInstance _dependentConceptInstance;
	/**
	 * Kept alongside _constraintValue: setConstraintConceptInstance copies this instance's label
	 * into that value, or an empty string when given null.
	 */
	private ConceptInstance _constraintConceptInstance;
	/**
	 * Non-null after every constructor, since the base constructor creates one;
	 * initializeSlotInstance swaps in a fresh one that is also registered with the model.
	 */
	protected RoleConceptInstance _roleConceptInstance;
	// RoleHolder用
	private RoleHolderInstance _roleHolderInstance;
	private String _constraintValue;
	
	// この要素がConceptInstanceの下ならば、_parentSlotInstanceはnull. Slotを親に持つ場合は、_parentSlotInstanceは、スロット。
	protected ArrayList<SlotInstance> _slotInstances;
	/**
	 * Holds the role concept instances of the direct children, kept in step with _slotInstances by
	 * addSlotInstance and removeSlotInstance.
	 */
	protected ArrayList<RoleConceptInstance> _roleConceptInstances;
	/**
	 * Relation instances recorded on this node; each addition or removal is also applied to the
	 * parent slot instance or, at the top, to the dependent concept instance.
	 */
	protected ArrayList<RelationInstance> _relationInstances;
	/**
	 * Set only by a parent's addSlotInstance; while null the node counts as sitting under a
	 * ConceptInstance, which changes how paths, siblings and relation propagation are resolved.
	 */
	private SlotInstance _parentSlotInstance;
	
	
	/**
	 * Gives the node a role concept instance and an empty constraint value but leaves the three
	 * child lists null, so the list-based methods need initializeSlotInstance to have run first.
	 */
	public SlotInstance(Model model) {
		super(model);
		setRoleConceptInstance(new RoleConceptInstance(model));
		setConstraintValue("");
	}

	/**
	 * Builds a top-level node under conceptIns; this constructor does not add the node to that
	 * concept instance's own list.
	 */
	public SlotInstance(ConceptInstance conceptIns){
		this(conceptIns.getModel());
		
		initializeSlotInstance(conceptIns);
		setDependentConceptInstance(conceptIns);
	}
	
	/**
	 * The dependent concept instance becomes the given node's role concept instance; if that is
	 * null the lists stay null as in the base constructor, and no parent link is set here.
	 */
	public SlotInstance(SlotInstance slotIns){
		this(slotIns.getModel());

		ConceptInstance rConceptInstance = slotIns.getRoleConceptInstance();
		
		if(rConceptInstance!=null){
			initializeSlotInstance(rConceptInstance);
			setDependentConceptInstance(slotIns.getRoleConceptInstance());
		}
		
	}
	
	/**
	 * This replaces the role concept instance made by the base constructor through
	 * setRoleConceptInstance, so the new one gets its back-link via setDependentSlotIns.
	 */
	protected void initializeSlotInstance(ConceptInstance conceptIns){
		// The role concept instance from the base constructor is never registered with the model;
		// only this replacement is, and only when a model exists.
		setRoleConceptInstance(new RoleConceptInstance(_model));
		
		if(_model!=null){
			_model.addRoleConceptInstance(_roleConceptInstance);
		}

		setDependentConceptInstance(conceptIns);
		// These lists exist only once this method runs, which every method iterating them relies
		// on.
		_slotInstances = new ArrayList<SlotInstance>();
		_roleConceptInstances = new ArrayList<RoleConceptInstance>();
		_relationInstances = new ArrayList<RelationInstance>();

	}	

	// =============================================
	//          Sloｔ method 
	// =============================================

	/**
	 * 参照しているSlotを返す
	 * @return
	 */
	public Slot getReferenceSlot(){
		return this._referenceSlot;
	}
	
	/**
	 * 定義しているonotlogyのメタ情報Slotの設定
	 */
	public void setReferenceSlot(Slot slot){
		this._referenceSlot = slot;

		// Ontology fields of the base object change only when the slot belongs to an ontology; a
		// null slot clears the reference but leaves the role concept instance untouched.
		if(slot!=null && slot.getOntology()!=null){
			super.setReferenceOntology(slot.getOntology());
			super.setOntologyObject(slot);
		}
		
		// Relabelling with the slot's role name is what ties the role concept instance's label to
		// the referenced slot.
		if(slot!=null && this.getRoleConceptInstance() !=null){
			this.getRoleConceptInstance().setLabel(slot.getRoleName());
			this.getRoleConceptInstance().setRoleConcept(slot.getRoleConcept());
		}
	}

	// =============================================
	//          Dependent Concept Instantce method 
	// =============================================

	/**
	 * 親のConceptInstanceを返す
	 * @return
	 */
	public ConceptInstance getDependentConceptInstance(){
		return this._dependentConceptInstance;
	}
	
	/**
	 * 親のConceptInstanceの設定
	 * @param instance
	 */
	public void setDependentConceptInstance(ConceptInstance instance){
		this._dependentConceptInstance = instance;
	}

	// =============================================
	//          Constraint Concept Instantce method 
	// =============================================

	public ConceptInstance getConstraintConceptInstance(){
		return this._constraintConceptInstance;
	}
	
	public void setConstraintConceptInstance(ConceptInstance conceptInstance){

		this._constraintConceptInstance  = conceptInstance;

		if(_constraintConceptInstance != null){
			this.setConstraintValue(_constraintConceptInstance.getLabel());
		}
		else{
			this.setConstraintValue("");
		}
	}

	// =============================================
	//          SlotInstance method 
	// =============================================

	public void removeSlotInstance(SlotInstance slotIns){
		// Only the child's role concept instance is removed from the model, undoing
		// addSlotInstance.
		if(slotIns!=null && _slotInstances.contains(slotIns)){
			// Besides the role concept instance, the child itself is dropped from the model's slot
			// registry and detached from this node's own role concept instance.
			_slotInstances.remove(slotIns);

			_model.removeSlotInstance(slotIns);			
			if(slotIns.getRoleConceptInstance()!=null){
				removeRoleConceptInstance(slotIns.getRoleConceptInstance());
			}

			if(_roleConceptInstance!=null){
				_roleConceptInstance.removeSlotInstance(slotIns);			
			}
		}
	}

	public void addSlotInstance(SlotInstance slotIns){

		// Null or an already present child is ignored, so adding twice is harmless; otherwise the
		// child and its role concept instance are registered with the model and mirrored in this
		// node's role concept instance.
		if(slotIns!=null && !_slotInstances.contains(slotIns)){
			_slotInstances.add(slotIns);

			_model.addSlotInstance(slotIns);
			if(slotIns.getRoleConceptInstance()!=null){
				addRoleConceptInstance(slotIns.getRoleConceptInstance());
			}
			
			// Setting the parent makes the child a slot of a slot, so its paths, siblings and
			// relation propagation now go through this node.
			slotIns.setParentSlotInstance(this);
			if(_roleConceptInstance!=null){
				_roleConceptInstance.addSlotInstance(slotIns);	
			}

			// The new label comes from this node's getNewSlotInstanceLabel, which scans this
			// node's children for a clash; the new child is already in the list, but its empty
			// label never matches.
			if(slotIns.getLabel()==null || slotIns.getLabel().length()<=0){
				slotIns.setLabel(getNewSlotInstanceLabel());
			}		
		
		}
	}

	public SlotInstance getSlotInstance(int index){
		// Throws IndexOutOfBoundsException for an index outside 0 to size-1.
		return this._slotInstances.get(index);
	}	

	public int getSlotInstanceSize(){
		// Returns 0 instead of failing when initializeSlotInstance never created the lists.
		if(this._slotInstances!=null){
			return this._slotInstances.size();
		}
		else{
			return 0;
		}
	}
	
	public List<SlotInstance> getSlotInstanceList(){
		// Returns the internal list itself, so up/downSlotInstance reorder it in place and caller
		// changes affect this node directly.
		return this._slotInstances;
	}

	/**
	 * 
	 * @param relationIns
	 */
	public void removeRelationInstance(RelationInstance relationIns){
		if(relationIns != null){
			// Removes here, then repeats one level up; the recursion walks the parent chain and
			// ends at the top node's dependent concept instance, which must be present.
			this._relationInstances.remove(relationIns);
			
			if(this.isSlotInstanceOfSlot()){
				this.getParentSlotInstance().removeRelationInstance(relationIns);
			}
			else{
				this.getDependentConceptInstance().removeRelationInstance(relationIns);
			}
		}
	}

	/**
	 * 
	 * @param relationIns
	 */
	public void addRelationInstance(RelationInstance relationIns){
		// Each ancestor applies the same contains check before recording and passing the relation
		// further up.
		if(relationIns != null && !this._relationInstances.contains(relationIns)){
			this._relationInstances.add(relationIns);
			
			if(this.isSlotInstanceOfSlot()){
				this.getParentSlotInstance().addRelationInstance(relationIns);
			}
			else{
				this.getDependentConceptInstance().addRelationInstance(relationIns);
			}
		}
	}
	
	/**
	 * 
	 * @return
	 */
	public List<RelationInstance> getRelationInstanceList(){
		return this._relationInstances;
		
	}

	// =============================================
	//          Role conceptInstance method
	// =============================================

	/**
	 * @return
	 */
	public RoleConceptInstance getRoleConceptInstance(){
		return this._roleConceptInstance;
	}

	public RoleHolderInstance getRoleHolderInstance(){
		return this._roleHolderInstance;
	}
	
	/**
	 * @param conceptInstance
	 */
	public void setRoleConceptInstance(RoleConceptInstance conceptInstance){
		// Points the role concept instance back at this node so the link is two-way; null clears
		// only this side.
		this._roleConceptInstance = conceptInstance;	
		
		if(conceptInstance!=null){
			conceptInstance.setDependentSlotIns(this);
		}		
	}

	public void setRoleHolderInstance(RoleHolderInstance roleHolderIns){
		// Same two-way linking as setRoleConceptInstance, for the role holder.
		_roleHolderInstance = roleHolderIns;
		if(_roleHolderInstance!=null){
			_roleHolderInstance.setDependentSlotIns(this);
		}
	}
	/**
	 * 
	 * @param roleConceptIns
	 */
	public void removeRoleConceptInstance(RoleConceptInstance roleConceptIns){
		if(roleConceptIns != null ){
			// The model removal runs even when the list did not contain the instance.
			this._roleConceptInstances.remove(roleConceptIns);
			this._model.removeRoleConceptInstance(roleConceptIns);
		}
	}

	/**
	 * 
	 * @param roleConceptIns
	 */
	public void addRoleConceptInstance(RoleConceptInstance roleConceptIns){
		// The membership check keeps this list duplicate-free and means the model is asked to
		// register an instance only once per node.
		if(roleConceptIns != null && !this._roleConceptInstances.contains(roleConceptIns)){
			this._roleConceptInstances.add(roleConceptIns);
			this._model.addRoleConceptInstance(roleConceptIns);
		}
	}
	
	/**
	 * 
	 * @return
	 */
	public List<RoleConceptInstance> getRoleConceptInstanceList(){
		return this._roleConceptInstances;
		
	}

	// =============================================
	//          Slot Instance and hierarchy method 
	// =============================================

	/**
	 * getParentSlotInstance
	 * 
	 * @return
	 */
	public SlotInstance getParentSlotInstance(){
		return this._parentSlotInstance;
	}

	/**
	 * setParentSlotInstance
	 * 
	 * @param slotInstance
	 */
	private void setParentSlotInstance(SlotInstance slotInstance){
		this._parentSlotInstance =slotInstance;
	}

	/**
	 * 
	 * @return
	 */
	public boolean isSlotInstanceOfSlot(){
		// True exactly when a parent was set by addSlotInstance; a node built under a concept
		// instance returns false.
		if(this._parentSlotInstance!=null){
			return true;
		}
		else {
			return false;
		}
	}
	
	public String getSlotInstancePath(){
		
		String rtnLabel="";

		// Built recursively from the top; a top-level node without a dependent concept instance
		// yields an empty string, and each descendant's path then starts with %, e.g. %engine.
		if(this.isSlotInstanceOfSlot()){
			rtnLabel = this.getParentSlotInstance().getSlotInstancePath() + SLOT_DELIMITER + this.getLabel();
		}
		else{
			if(this._dependentConceptInstance != null){
				rtnLabel =  this.getDependentConceptInstance().getLabel() + CONCEPT_DELIMITER + this.getLabel();
			}			
		}
		return rtnLabel;
	}

	/**
	 * Same walk as getSlotInstancePath but each step uses the referenced slot's role name, or an
	 * empty string without a slot, so sibling instances of one slot share the same path label.
	 */
	public String getSlotInstancePathLabel(){
		
		String rtnLabel="";
		String slotLabel = "";
		
		if(this._referenceSlot!=null){
			slotLabel = this._referenceSlot.getRoleName();
		}

		if(this.isSlotInstanceOfSlot()){
			rtnLabel = this.getParentSlotInstance().getSlotInstancePathLabel() + SLOT_DELIMITER + slotLabel;
		}
		else{
			if(this._dependentConceptInstance != null){
				rtnLabel =  this.getDependentConceptInstance().getLabel() + CONCEPT_DELIMITER + slotLabel;
			}			
		}
		return rtnLabel;
	}

	
	// =============================================
	//          public method 
	// =============================================
	
	/**
	 * 選択されたSlotがreferするSlot-Instanceのリストを返す
	 * @param slot
	 * @return
	 */
	public List<SlotInstance> getSlotInstanceList(Slot slot){
		// Keeps only direct children whose reference slot equals the given slot, in list order; a
		// null slot returns an empty list rather than null.
		List<SlotInstance> rtnList = new ArrayList<SlotInstance>();
		
		if(slot !=null){
			Iterator<SlotInstance> it = this.getSlotInstanceList().iterator();
			while(it.hasNext()){
				SlotInstance slotIns = it.next();
				Slot tmpSlot =slotIns.getReferenceSlot();
				if(tmpSlot!=null && tmpSlot.equals(slot)){
					rtnList.add(slotIns);
				}				
			}
			return rtnList;
		}
		return rtnList;
	}

	/**
	 * 選択されたSlotがreferするSlot-Instanceの数を返す
	 * @param slot 
	 * @return
	 */
	public int getSlotInstanceSize(Slot slot) {
		int size = 0;
		
		if (slot != null) { 
			// Builds a fresh filtered list, so each call rescans all children.
			size = getSlotInstanceList(slot).size();
		}
		return size;
	}

	/**
	 * _constraintValue
	 * 
	 * @return _constraintValue
	 */
	public String getConstraintValue() {
		return this._constraintValue;
	}

	/**
	 * _constraintValue
	 * 
	 * @param value
	 */
	public void setConstraintValue(String value) {
		this._constraintValue = value;
	}

	/**
	 * 最小カーディナリティが「０」より大きいスロットインスタンスを必須とした
	 * @return　
	 */
	public boolean isEssentialSlotInstance(){

		boolean rtnBoo = false;
	
		// A referenced slot with minimum cardinality 1 makes the instance essential; 0, or no
		// reference slot, does not.
		if(this._referenceSlot!=null && Slot.getMinimumSlotCardinality(this._referenceSlot)>0){
			rtnBoo = true;
		}
		return rtnBoo;
	}

	/**
	 * スロットインスタンスを一つ上げる
	 * @return　成功したら、true 失敗したら、false
	 */
	public boolean upSlotInstance(){

		boolean rtnBoo = false;
	
		if(this.canUpSlotInstance()){
			
			// With siblings [a, b, c], calling on b removes it and reinserts at index-1, giving
			// [b, a, c]; canUpSlotInstance already ensured index is at least 1.
			List<SlotInstance> slotInsList = this.getSlotInstanceSibling();
			int index = this.getSlotInstanceIndex();
		
			if(slotInsList!=null && index>=0){
				slotInsList.remove(index);
				slotInsList.add(index-1,this);
				rtnBoo = true;
			}
		}
		return rtnBoo;
	}

	/**
	 * スロットインスタンスを一つ下げる
	 * @return　成功したら、true 失敗したら、false
	 */
	public boolean downSlotInstance(){
	
		boolean rtnBoo = false;
		
		if(this.canDownSlotInstance()){
			
			// With [a, b, c], calling on b gives [a, c, b]; after removal the list is one shorter,
			// but canDownSlotInstance required index below size-1, so index+1 is at most the new
			// size and the insert stays in range.
			List<SlotInstance> slotInsList = this.getSlotInstanceSibling();
			int index = this.getSlotInstanceIndex();
		
			if(slotInsList!=null && index>=0){
				slotInsList.remove(index);
				slotInsList.add(index+1,this);
				rtnBoo = true;
			}
		}
		return rtnBoo;
	}

	
	/**
	 * 兄弟のSlotInstanceListの中で何番目にあるかを返す
	 * @return　インデックス　見つからなかったら、−１
	 */
	public int getSlotInstanceIndex(){
		int index =-1;
		// indexOf compares with equals and yields -1 when this node is not among the siblings.
		List<SlotInstance> slotInsList = this.getSlotInstanceSibling();
		if(slotInsList!=null){
			index = slotInsList.indexOf(this);
		}
		return index;
	}
	
	/**
	 *一つ上げれるか？！
	 * @return　上げられるなら、true そうでなければ、false
	 */
	public boolean canUpSlotInstance(){

		boolean rtnBoo = false;
		List<SlotInstance> slotInsList = this.getSlotInstanceSibling();

		// Both index 0 (already first) and -1 (absent) fail this check.
		if(slotInsList !=null && this.getSlotInstanceIndex()>0){
			rtnBoo = true;
		}
		return rtnBoo;
	}



	/**
	 * 一つ下げれるか？！
	 * @return　下げられるなら、true そうでなければ、false
	 */
	public boolean canDownSlotInstance(){

		boolean rtnBoo = false;
		List<SlotInstance> slotInsList = this.getSlotInstanceSibling();

		// An absent node has index -1, which passes here whenever there is at least one sibling;
		// downSlotInstance then stops on its own index>=0 test.
		if(slotInsList != null && this.getSlotInstanceIndex() < (slotInsList.size() -1)){
			rtnBoo = true;
		}
		return rtnBoo;
	}


	public List<SlotInstance> getSlotInstanceSibling(){
		List<SlotInstance> slotInsList = null;

		// With a parent slot instance this is its internal child list, so moves through it reorder
		// the real children; otherwise the list comes from the dependent concept instance.
		if(this.isSlotInstanceOfSlot()){
			slotInsList = this.getParentSlotInstance().getSlotInstanceList();
		}
		else{
			slotInsList = this.getDependentConceptInstance().getSlotInstanceList();
		}
		return slotInsList;
	}
	
	// =============================================
	//          private method 
	// =============================================

	/**
	 * 新規ラベルの制作　　重複チェック付き
	 * @return
	 */
	private String getNewSlotInstanceLabel() {
		String defaultLabel = "";
		SlotInstance s; 
		String newLabel;
		
		// The base label is this node's reference slot's constraint concept label plus :slot, or
		// just :slot when either is missing; if Engine:slot and Engine:slot2 are taken, the loop
		// tries 2 then 3 and returns Engine:slot3.
		if(this.getReferenceSlot() != null && this.getReferenceSlot().getConstraintConcept() != null){
			defaultLabel = this.getReferenceSlot().getConstraintConcept().getLabel() + ":" + "slot";			
		}
		else{
			defaultLabel = ":"+"slot";
		}
		s = this.getSlotInstanceByLabel(defaultLabel);
		
		if(s == null){
			return defaultLabel;
		}
		else{
			newLabel = defaultLabel;
			int i = 2;
			while(getSlotInstanceByLabel(newLabel)!= null){
				newLabel = defaultLabel + Integer.toString(i);
				i++;
			}
		}
		return newLabel;
	}				

	/**
	 * 指定されたラベルを持つ子のSlotInstanceを返す。見つからなければnull
	 */
	protected SlotInstance getSlotInstanceByLabel(String label){

		SlotInstance rtnSlotIns = null;
		String tmpLabel;
		SlotInstance tmpSlotIns;
		
		Iterator<SlotInstance> it = this._slotInstances.iterator();
		while(it.hasNext()){
			tmpSlotIns = it.next();
			tmpLabel = tmpSlotIns.getLabel();
				
			// The argument is trimmed but child labels are compared untrimmed, children with null
			// or empty labels are skipped, and the first match in list order wins; a null argument
			// fails only once a child with a non-empty label is reached.
			if(tmpLabel!=null && tmpLabel.length()>0 && tmpLabel.equals(label.trim())){
				rtnSlotIns = tmpSlotIns;
				break;
			}
		}
		return rtnSlotIns;	
	}
	
}
