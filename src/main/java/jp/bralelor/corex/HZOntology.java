/*
 * Holds an ontology model plus its author, date, updater, name, project and description metadata,
 * and a flag that records whether the last load succeeded. Loading and saving are passed to
 * HZOntologyUtilitySax or HZOntologyUtility, chosen by a parser code. Factory methods create
 * concepts and is-a relations and register them in the inherited lists. importOntology moves every
 * concept, relation, slot, role concept and role holder of another ontology into this one and
 * registers that ontology as a reference. It then replaces placeholder "Any", slot and constraint
 * objects with the real objects found by label.
 */
package jp.bralelor.corex;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.bralelor.core.BasicConcept;
import jp.bralelor.core.Concept;
import jp.bralelor.core.HozoOntologyObject;
import jp.bralelor.core.IsaRelation;
import jp.bralelor.core.Ontology;
import jp.bralelor.core.P_Operator;
import jp.bralelor.core.RConceptRelation;
import jp.bralelor.core.RSlotRelation;
import jp.bralelor.core.ReferenceConcept;
import jp.bralelor.core.Relation;
import jp.bralelor.core.RelationConcept;
import jp.bralelor.core.RoleConcept;
import jp.bralelor.core.RoleHolder;
import jp.bralelor.core.Slot;
import jp.bralelor.core.SpeciesConcept;
import jp.bralelor.core.WeakIsaRelation;
import jp.bralelor.core.WholeConcept;
import jp.bralelor.core.util.GraphicManager;
import jp.bralelor.core.util.GraphicObject;
import jp.bralelor.core.util.HozoInternalException;
import jp.bralelor.core.util.InvalidValueException;
import jp.bralelor.corex.util.HZOntologyUtility;
import jp.bralelor.corex.util.HZOntologyUtilitySax;
import jp.bralelor.corex.util.OntologyComparisonUtility;

public class HZOntology extends Ontology {
	
	/**
	 * Type codes read only by checkConceptType, which returns true only for WHOLE_CONCEPT and
	 * RELATION_CONCEPT, so BASIC_CONCEPT never matches; createConcept uses its own numbering of 2,
	 * 3 and 4 instead.
	 */
	public static final int BASIC_CONCEPT = 0;
	public static final int WHOLE_CONCEPT = 1;
	public static final int RELATION_CONCEPT = 2;

	/**
	 * Suffix that getSlotConstraintId appends to a slot id; for a slot with id "s12" the derived
	 * id is "s12c".
	 */
	public static final String CONST_ID_CHAR = "c";
	
	/**
	 * Parser codes accepted by load(int), load(InputStream, int) and loadProperties(int);
	 * SAX_PARSER selects HZOntologyUtilitySax and any other value selects HZOntologyUtility.
	 */
	public static final int DOM_PARSER = 0;
	public static final int SAX_PARSER = 1;
	
	/**
	 * Static and mutable, so one assignment changes the parser for every instance; load() and
	 * loadProperties() read it at call time.
	 */
	public static int DEFAULT_XML_PARSER = SAX_PARSER;

	
	/**
	 * The metadata strings are reset to "" by initOntology, so the getters return a non-null value
	 * unless a setter stored null.
	 */
	private String _author;
	
	private String _authorDate;

	private String _updater;
	
	private String _ontologyName;		// オントロジー名

	private String _projectName;		// プロジェクト名

	private String _description;
	
	/**
	 * Becomes true only when a loader returns without throwing; every failure path in load sets it
	 * back to false.
	 */
	private boolean _isLoaded;

		
	//コンストラクタ
	public HZOntology(){
		// initOntology runs after super() so the metadata fields and the loaded flag start from a
		// known empty state.
		super();
		initOntology();
	}
	
	@Override
	public void initOntology(){
		// The base reset runs first, so a single call clears both the inherited ontology content
		// and this class's metadata.
		super.initOntology();
		_author = ""; 
		_authorDate = "";
		_updater = "";
		_ontologyName = "";
		_projectName = "";
		_description = "";	
		_isLoaded = false;
	}
	
	@Override
	public void load(){
		// Everything is cleared before parsing, so a failed load leaves an empty ontology with
		// _isLoaded false. The exception is only printed, never rethrown, so callers must check
		// isLoaded().
		initOntology();
		try{
			// The parser is chosen from the static default at call time rather than being fixed
			// when the object is built.
			if(DEFAULT_XML_PARSER == SAX_PARSER){
				HZOntologyUtilitySax ou = new HZOntologyUtilitySax();
				ou.loadOntologyData(this);	
			}else{
				HZOntologyUtility ou = new HZOntologyUtility();
				ou.loadOntologyData(this);
			}
			setLoaded(true);
		}catch(Exception e){
			System.out.println("[error:HZOntology.load()]:"+e.getClass().toString());
			setLoaded(false);
		}
	}
	
	@Override
	public void load(int parser){
		// initOntology also calls super.initOntology, so the base state is cleared twice. The end
		// state before parsing is the same as in load().
		super.initOntology();
		initOntology();
		try{
			if(parser==SAX_PARSER){
				HZOntologyUtilitySax oux = new HZOntologyUtilitySax();
				oux.loadOntologyData(this);
			}else{
				HZOntologyUtility ou = new HZOntologyUtility();
				ou.loadOntologyData(this);
			}
			setLoaded(true);
   		
		}catch(Exception e){
			System.out.println("[error:HZOntology.load(int)]:"+e.getClass().toString());
			setLoaded(false);
		}
	}
		

	@Override
	public void load(InputStream is, int parser){
		super.initOntology();
		initOntology();
		try{
			if(parser==SAX_PARSER){
				HZOntologyUtilitySax oux = new HZOntologyUtilitySax();
				// The caller's stream is passed to the loader in place of the source the no-stream
				// loader would use. Success and failure set the loaded flag the same way as the
				// other load methods.
				oux.loadOntologyData(this, is);
			}else{
				HZOntologyUtility ou = new HZOntologyUtility();
				ou.loadOntologyData(this, is);
			}
			setLoaded(true);
			
		}catch(Exception e){
			System.out.println("[error:HZOntology.load(InputStream, int)]:"+e.getClass().toString());
			setLoaded(false);
		}
	}	
	
	
	/**
	 * プロパティ情報のみ取得ロード
	 */
	public void loadProperties(){
		// Only the base state is reset here; the metadata fields keep their previous values unless
		// the property loader overwrites them.
		super.initOntology();
		try{
			if(DEFAULT_XML_PARSER == SAX_PARSER){
				HZOntologyUtilitySax ou = new HZOntologyUtilitySax();
				ou.loadOntologyProperties(this);	
			}else{
				HZOntologyUtility ou = new HZOntologyUtility();
				ou.loadOntologyProperties(this);
			}
			setLoaded(true);
		}catch(Exception e){
			System.out.println("[error:HZOntology.loadProperties()]:"+e.getClass().toString());
			setLoaded(false);
		}
	}

	/**
	 * プロパティ情報のみ取得ロード
	 * @param parser
	 */
	public void loadProperties(int parser){
		// Unlike loadProperties(), this variant never touches _isLoaded, so the flag keeps
		// whatever value it had before the call, whether or not loading succeeds.
		super.initOntology();
		try{
			if(parser==SAX_PARSER){
				HZOntologyUtilitySax oux = new HZOntologyUtilitySax();
				oux.loadOntologyProperties(this);
			}else{
				HZOntologyUtility ou = new HZOntologyUtility();
				ou.loadOntologyProperties(this);
			}
	 		
		}catch(Exception e){
			System.out.println("[error:HZOntology.loadProperties(int)]:"+e.getClass().toString());
		}
	}
	
	@Override
	public void save(){
		// Saving always uses HZOntologyUtility, whatever DEFAULT_XML_PARSER holds. Unlike load,
		// any failure is printed and then rethrown as RuntimeException, so it reaches the caller.
		try{
			HZOntologyUtility ou = new HZOntologyUtility();
			ou.saveOntologyData(this);	
		}catch(Exception e){
			System.out.println("[error:HZOntology.save()]:"+e.getClass().toString());
			throw new RuntimeException(e);
		}
	} 

	/**
	 * バージョン情報付きのXMLファイルを書き出す。
	 */
	@Override
	public void saveWithVersionInfo()throws IOException,InvalidValueException,HozoInternalException{
		// IOException and InvalidValueException pass through unchanged. Any other exception is
		// replaced by a HozoInternalException with a fixed message, and the original exception is
		// not attached to it.
		try{
			HZOntologyUtility ou = new HZOntologyUtility();
			ou.saveOntologyDataWithVersionInfo(this);
		}catch(IOException ieEx){
			throw ieEx;
		}catch(InvalidValueException ivEx){
			throw ivEx;
		}catch(Exception e){
			throw new HozoInternalException("内部エラー");			
		}
	}


	public void saveWithDependency(boolean isProject){
		// Saving goes through the SAX utility with the isProject flag; failures are printed and
		// then rethrown wrapped in RuntimeException.
		try{
			HZOntologyUtilitySax ou = new HZOntologyUtilitySax();
			ou.saveOntologyData(this, isProject);	
		}catch(Exception e){
			System.out.println("[error:HZOntology.saveWithDependency()]:"+e.getClass().toString());
			throw new RuntimeException(e);
		}
	} 
	
	
	@Override
	public void save(String encoding){
		try{
			HZOntologyUtility ou = new HZOntologyUtility();
			// A null or empty encoding falls back to HZOntologyUtility.DEFAULT_ENCORDING, so the
			// utility always receives an explicit encoding before writing.
			if(encoding != null && encoding.length() > 0){
				ou.setEncoding(encoding);
			}else{
				ou.setEncoding(HZOntologyUtility.DEFAULT_ENCORDING);
			}			
			ou.saveOntologyData(this);	
		}catch(Exception e){
			System.out.println("[error:HZOntology.save()]:"+e.getClass().toString());
			throw new RuntimeException(e);
		}
	} 

	public void reentryHozoOntologyObject(HozoOntologyObject hoObj){
		// Re-registers an object already held: removing and adding it again runs the base add
		// logic for it once more. Objects not in the matching list, and objects of other kinds,
		// are ignored.
		if(hoObj instanceof Concept){
			if(getConceptList().contains(hoObj)){
				Concept concept = (Concept)hoObj;
				removeConcept(concept);
				addConcept(concept);
			}			
		}else if(hoObj instanceof Slot){
			if(getSlots().contains(hoObj)){
				Slot slot = (Slot)hoObj;
				removeSlot(slot);
				addSlot(slot);
			}			
		}else if(hoObj instanceof Relation){
			if(getRelations().contains(hoObj)){
				Relation relation = (Relation)hoObj;
				removeRelation(relation);
				addRelation(relation);
			}			
		}
	}

	public void addHozoOntologyObject(HozoOntologyObject hoObj){
		// Null is ignored. RoleConcept is tested before the general Concept branch, so role
		// concepts go through addRoleConcept, the same path createConcept uses for type 4.
		// Unrecognised kinds are dropped silently.
		if(hoObj != null){
			if(hoObj instanceof RoleConcept){
				addRoleConcept((Concept)hoObj);
			}else if(hoObj instanceof Concept){
				addConcept((Concept)hoObj);
			}else if(hoObj instanceof Slot){
				addSlot((Slot)hoObj);
			}else if(hoObj instanceof Relation){
				addRelation((Relation)hoObj);
			}
		}
	}

	public void removeHozoOntologyObject(HozoOntologyObject hoObj){
		// RoleConcept and RoleHolder are tested ahead of the general Concept branch, so those
		// objects are taken out through their own remove methods rather than removeConcept.
		if(hoObj != null){
			if(hoObj instanceof RoleConcept){
				removeRoleConcept((Concept)hoObj);
			}else if(hoObj instanceof RoleHolder){
				removeRoleHolder((Concept)hoObj);
			}else if(hoObj instanceof Concept){
				removeConcept((Concept)hoObj);
			}else if(hoObj instanceof Slot){
				removeSlot((Slot)hoObj);
			}else if(hoObj instanceof Relation){
				removeRelation((Relation)hoObj);
			}
		}
	}

	/**
	 * 全体概念汎化関係リストを取得する。
	 * @param type 全体概念:1 関係概念:2
	 */
	public List<IsaRelation> getIsaRelationList(int type){
		// Keeps each IsaRelation whose upper concept is classified as the requested type by
		// checkConceptType. WeakIsaRelation instances, which createWeakIsaRelation returns as
		// IsaRelation, are included as well. For example, type 1 yields the is-a links whose upper
		// concept is a WholeConcept.
		List<IsaRelation> rtnList = new ArrayList<IsaRelation>();
		for(Relation relation:getRelations()){
			if(relation instanceof IsaRelation){
				if(checkConceptType(relation, type)){
					rtnList.add((IsaRelation)relation);
				}
			}
		}
		return rtnList;
	}

	/**
	 * 全体概念R関係リストを取得する。
	 * @param type 全体概念:1 関係概念:2
	 */
	public List<RConceptRelation> getRConceptRelationList(int type){
		// The classification uses the first slot relation of each RConceptRelation, as resolved in
		// checkConceptType; a relation with no slot relations is never returned.
		List<RConceptRelation> rtnList = new ArrayList<RConceptRelation>();
		for(Relation relation:getRelations()){
			if(relation instanceof RConceptRelation){
				if(checkConceptType(relation, type)){
					rtnList.add((RConceptRelation)relation);
				}
			}
		}
		return rtnList;
	}


	/**
	 * 指定タイプ(全体概念:1 関係概念:2)の概念に属するかどうか判別する
	 */
	public static boolean checkConceptType(HozoOntologyObject hzObj, int type){
		// First reduce the object to one representative concept. A RoleHolder uses the owner of
		// its dependent slot. A SpeciesConcept uses its original concept, or itself when it has
		// none. Any other concept uses itself. A Slot uses its owner. An IsaRelation uses its
		// upper concept. An RConceptRelation uses the owner of its first slot relation's slot, or
		// that relation's constraint concept.
		boolean rtnBoo = false;
		Concept tmpConcept = null;
		if(hzObj instanceof Concept){
			if(hzObj instanceof RoleHolder){
				Slot depSlot = ((RoleHolder)hzObj).getDependentSlot();
				if(depSlot != null){
					tmpConcept = depSlot.getOwnerConcept();
				}
			}else if(hzObj instanceof SpeciesConcept){
				tmpConcept = ((SpeciesConcept)hzObj).getOriginalConcept();
				if(tmpConcept == null){
					tmpConcept = (Concept)hzObj;
				}
			}else{
				tmpConcept = (Concept)hzObj;
			}
		}else if(hzObj instanceof Slot){
			tmpConcept = ((Slot)hzObj).getOwnerConcept();
		}else if(hzObj instanceof Relation){
			if(hzObj instanceof IsaRelation){
				tmpConcept = ((IsaRelation)hzObj).getUpperConcept();
			}
			if(hzObj instanceof RConceptRelation){
				// Only index 0 of the slot relation list is consulted; an empty list leaves
				// tmpConcept null, which later yields false.
				if(((RConceptRelation)hzObj).getSlotRelationList().size() > 0){
					RSlotRelation rsRelation = ((RConceptRelation)hzObj).getRSlotRelation(0);
					if(rsRelation != null && rsRelation.getRelationSlot() != null){
						tmpConcept = rsRelation.getRelationSlot().getOwnerConcept();
					}else if(rsRelation != null && rsRelation.getConstraintConcept() != null){
						tmpConcept = rsRelation.getConstraintConcept();
					}
				}
			}
		}
		// Returns true only for a BasicConcept that is a WholeConcept with type 1 or a
		// RelationConcept with type 2. A null representative, or any other combination, gives
		// false.
		if(tmpConcept != null && tmpConcept instanceof BasicConcept){
			if(tmpConcept instanceof WholeConcept){
				if(type == WHOLE_CONCEPT){
					rtnBoo = true;
				}
			}else if(tmpConcept instanceof RelationConcept){
				if(type == RELATION_CONCEPT){
					rtnBoo = true;
				}
			}
		}
		return rtnBoo;
	}
	

	public List<Slot> getConstraintSlotList(Concept concept){
		// A null argument gives null rather than an empty list. Otherwise each slot whose
		// constraint equals the concept is returned, as well as each slot constrained by a
		// SpeciesConcept whose original concept equals it. A slot constrained by a species built
		// from Car is therefore found for Car.
		if(concept == null) return null;
		List<Slot> tmpList = new ArrayList<Slot>();
		for(Slot slot:getSlots()){
			Concept constCon = slot.getConstraintConcept();
			if(constCon != null){
				if(constCon instanceof SpeciesConcept){
					if(constCon.equals(concept) || ((SpeciesConcept)constCon).getOriginalConcept().equals(concept)){
						tmpList.add(slot);
					}
				}else if(slot!= null && constCon.equals(concept)){
					tmpList.add(slot);
				}
			}
		}
		return tmpList;
	}
	
	
	public List<Slot> getDerivativeSlotList(Slot slot){
		// A null slot gives null. The slot this one inherits from, if any, comes first, followed
		// by every slot that inherits directly from it; only one level up and one level down is
		// collected.
		if(slot == null) return null;
		List<Slot> tmpList = new ArrayList<Slot>();
		if(slot.getInheritedSlot() != null) tmpList.add(slot.getInheritedSlot());		//親
		for(Slot tmpSlot:getSlots()){
			if(tmpSlot != null && tmpSlot.getInheritedSlot() != null && tmpSlot.getInheritedSlot().equals(slot)){
				tmpList.add(tmpSlot);
			}
		}
		return tmpList;
	}

	public static String getSlotConstraintId(Slot slot){
		// Builds the constraint id by appending CONST_ID_CHAR to the slot id; no check is made
		// that the slot or its id is non-null.
		return (slot.getId() + CONST_ID_CHAR);
	}

	public String getAuthorDate(){
		return _authorDate;
	}
	
	public void setAuthorDate(String date){
		_authorDate = date;
	}

	public String getAuthor(){
		return _author;
	}
	
	public void setAuthor(String author){
		_author = author;
	}
	
	public String getUpdater(){
		return _updater;
	}
	
	public void setUpdater(String updater){
		_updater = updater;
	}
	

	/**
	 * @return _ontologyName を戻します。
	 */
	public String getOntologyName() {
		return _ontologyName;
	}
	/**
	 * @param name  _ontologyName を設定。
	 */
	public void setOntologyName(String name) {
		_ontologyName = name;
	}
	/**
	 * @return _projectName を戻します。
	 */
	public String getProjectName() {
		return _projectName;
	}
	/**
	 * @param name  _projectName を設定。
	 */
	public void setProjectName(String name) {
		_projectName = name;
	}
	public String getDescription(){
		return _description;
	}
	
	public void setDescription(String description){
		_description = description;
	}
	
	public Concept createConcept(int type, String label, String description){
		// Type codes 2, 3 and 4 build whole, relation and role concepts; any other code returns
		// null and registers nothing. The create*Concept helpers pass the CONCEPT_TYPE constants
		// of those classes, so they get a non-null result only when those constants equal these
		// codes.
		Concept concept = null;
		if(type == 2){
			concept = new HZWholeConcept(this);
		}else if(type == 3){
			concept = new HZRelationConcept(this);
		}else if(type == 4){
			concept = new HZRoleConcept(this);
		}
		
		if(concept != null){
			concept.setLabel(label);
			concept.setDescription(description);
			// Role concepts are registered through addRoleConcept; the other two kinds go into the
			// general concept list.
			if(type == 4){
				addRoleConcept(concept);
			}else{
				addConcept(concept);
			}
		}
		return concept;
	}
	
	
	public Concept createWholeConcept(String label, String description){
		return createConcept(WholeConcept.CONCEPT_TYPE, label, description);
	}

	public Concept createRelationConcept(String label, String description){
		return createConcept(RelationConcept.CONCEPT_TYPE, label, description);
	}

	public Concept createRoleConcept(String label, String description){
		return createConcept(RoleConcept.CONCEPT_TYPE, label, description);
	}

	public IsaRelation createIsaRelation(Concept parent, Concept child){
		// Overwrites the child's single upper concept with the parent. The relation is registered
		// even when the parent or child is null.
		IsaRelation tmpRelation = new IsaRelation(this);
		tmpRelation.setUpperConcept(parent);
		tmpRelation.setLowerConcept(child);
		if(child != null) child.setUpperConcept(parent);
		addRelation(tmpRelation);
		return tmpRelation;
	}

	
	public IsaRelation createWeakIsaRelation(Concept parent, Concept child){
		// Unlike createIsaRelation, the child's main upper concept is left alone. The link is
		// added to the extended upper list of the child and the extended lower list of the parent,
		// so a concept can have several weak parents alongside its is-a parent.
		WeakIsaRelation tmpRelation = new WeakIsaRelation(this);
		tmpRelation.setUpperConcept(parent);
		tmpRelation.setLowerConcept(child);
		if(child != null) child.addExtendedUpperConcept(parent);
		if(parent != null) parent.addExtendedLowerConcept(child);
		addRelation(tmpRelation);
		return tmpRelation;
	}
	

	/**
	 * ロード済みオントログフラグ
	 */
	public boolean isLoaded() {
		// True only after load or loadProperties() finished without an exception;
		// loadProperties(int) does not update it.
		return _isLoaded;
	}

	public void setLoaded(boolean isLoaded) {
		this._isLoaded = isLoaded;
	}

	/**
	 * 他のオントロジー取り込み時メソッド
	 * fileNameを取得し、他オントの取込歴を判定
	 * 取り込み判定されたOntologyComparisonUtilityを返す。
	 * @param refOntology
	 */
	public OntologyComparisonUtility importOntology(HZOntology refOntology) {
		OntologyComparisonUtility comUtil = null;
		
		// 他オントロジーが取り込み済みか判定
		List<Ontology> otherOntList = getRefOntologyList();
		Iterator<Ontology> ont_it = otherOntList.iterator();
		while(ont_it.hasNext()){
			HZOntology other_ont = (HZOntology)ont_it.next();
			if(other_ont == null)
				continue;
			comUtil = new OntologyComparisonUtility(other_ont, refOntology);
			if(comUtil.isMachFile() || comUtil.isMachId()){
				removeRefOntology(other_ont);
				// The loop breaks immediately after the removal, so the iterator is never advanced
				// over the list it was just changed through.
				break;
			}else{
				comUtil = null;
			}
		}
		
		// 未取り込み内容を追加取込
		addRefOntology(refOntology);
		GraphicManager gm = getGraphics();
		if(gm == null){
			gm = new GraphicManager();
			setGraphics(gm);
		}
		List<Concept> ConceptList = refOntology.getConceptList();
		Iterator<Concept> it = ConceptList.iterator();
		while(it.hasNext()) {
			Concept con = it.next();
			if(con != null){
				boolean skip = false;
				// The graphic object is read before the concept is re-homed, and is later stored
				// under the concept id in this ontology's graphic manager.
				GraphicObject gobj = con.getGraphicObject();
				con.setOntology(this);
								
				// ラベル比較し重複対象あるか検索
				Concept check = findConceptByLabel(con.getLabel(),con.getType());
				// Duplicates are matched on label and type together. A clash with a concept
				// imported earlier from the same source replaces the old copy. Any other clash
				// renames the incoming concept instead.
				if(check != null){
					if(refOntology.equals(check.getReferenceOntology())){
						removeConcept(check);
					}else{
						// コンセプト名称変更
						if(con.getReferenceOntology() == null){
							con.setLabel(con.getLabel()+"["+getOntologyName()+"]");
						}else{
							// 参照先ontologyLabelが存在すれば名前を使用、なければ基本オントロジー名を使う
							if(!("".equals(con.getReferenceOntology().getLabel()))){
								con.setLabel(con.getLabel()+"["+con.getReferenceOntology().getLabel()+"]");
							}else{
								con.setLabel(con.getLabel()+"["+getOntologyName()+"]");
							}
						}
						
					}
				}
				
				// skip is never set to true in this method, so every non-null concept is added and
				// re-homed.
				if(!skip){
					addConcept(con);
					con.setOntology(this);
					con.setReferenceOntology(refOntology);
					// Concepts without an id or without a graphic object get no entry in the
					// graphic manager.
					if(con.getId() != null && gobj != null){
						gm.putGraphicObject(con.getId(), gobj);
					}
				}
			}
		}

		// Relations and slots are moved without any label check, so clashing labels can coexist
		// after import.
		List<Relation> relationList = refOntology.getRelationList();			
		Iterator<Relation> rit = relationList.iterator();
		while(rit.hasNext()) {
			Relation relation = rit.next();
			if(relation != null){
				addRelation(relation);
				relation.setOntology(this);
				relation.setReferenceOntology(refOntology);
				GraphicObject gobj = relation.getGraphicObject();
				if(relation.getId() != null && relation != null && gobj != null){
					gm.putGraphicObject(relation.getId(), gobj);
				}
			}
		}

		List<Slot> slotList = refOntology.getSlotList();
		Iterator<Slot> sit = slotList.iterator();
		while(sit.hasNext()) {
			Slot slot = sit.next();
			if(slot != null){
				addSlot(slot);
				slot.setOntology(this);
				slot.setReferenceOntology(refOntology);
				GraphicObject gobj = slot.getGraphicObject();
				if(slot.getId() != null && slot != null && gobj != null){
					gm.putGraphicObject(slot.getId(), gobj);
				}
			}
		}

		// Role concepts and role holders are re-homed as well, but no graphic objects are copied
		// for them.
		List<Concept> roleConList = refOntology.getRoleConceptList();
		Iterator<Concept> rcit = roleConList.iterator();
		while(rcit.hasNext()) {
			Concept roleConcept = rcit.next();
			if(roleConcept != null){
				addRoleConcept(roleConcept);
				roleConcept.setOntology(this);
				roleConcept.setReferenceOntology(refOntology);
			}
		}

		List<Concept> roleHolderList = refOntology.getRoleHolderList();
		Iterator<Concept> rhit = roleHolderList.iterator();
		while(rhit.hasNext()) {
			Concept roleHolder = rhit.next();
			if(roleHolder != null){
				addRoleHolder(roleHolder);
				roleHolder.setOntology(this);
				roleHolder.setReferenceOntology(refOntology);

			}
		}
		

		/*
		 * 自オントロジーとAnyコンセプトの差し替え 
		 * importedOntologyがAnyコンセプト使用オントロジーか判断し、
		 * 使用するとき("Any"ラベルのBasicRelationConceptがある場合)にAnyコンセプト情報の差し替えを行う
		 */
		if(isUseAnyConcept()){
			replaceAnyConcept(this);
			
		}
	
		/*
		 * インポートしたSlotのOwnerConceptのラベル文字列(@ownerConcept)と
		 * 同じラベルのコンセプト*があった場合　⇒　SlotとOwnerConceptの付け変え
		 * 同じインポートElement中のSlotとConceptの関係を繋ぐ
		 */
		replaceSlots(this);
		
		// Null when this source was never imported before; otherwise the comparison with the
		// earlier copy.
		return comUtil;
	}

	/**
	 * 他のオントロジー取り込み時メソッド
	 * fileNameを取得し、他オントの取込歴を判定
	 * 取り込み判定されたOntologyComparisonUtilityを返す。
	 * @param refOntology
	 */
	public OntologyComparisonUtility importOntologyOld(HZOntology refOntology) {
		// Follows the same steps as importOntology with two differences: a matching earlier
		// reference stays in the reference list, and refOntology itself is removed from that list
		// once its content has been merged.
		OntologyComparisonUtility comUtil = null;
		
		// 他オントロジーが取り込み済みか判定
		List<Ontology> otherOntList = getRefOntologyList();
		Iterator<Ontology> ont_it = otherOntList.iterator();
		while(ont_it.hasNext()){
			HZOntology other_ont = (HZOntology)ont_it.next();
			if(other_ont == null)
				continue;
			comUtil = new OntologyComparisonUtility(other_ont, refOntology);
			if(comUtil.isMachFile() || comUtil.isMachId()){
				break;
			}else{
				comUtil = null;
			}
		}
		
		// 未取り込み内容を追加取込
		addRefOntology(refOntology);
		GraphicManager gm = getGraphics();
		if(gm == null){
			gm = new GraphicManager();
			setGraphics(gm);
		}
		List<Concept> ConceptList = refOntology.getConceptList();
		Iterator<Concept> it = ConceptList.iterator();
		while(it.hasNext()) {
			Concept con = it.next();
			if(con != null){
				boolean skip = false;
				GraphicObject gobj = con.getGraphicObject();
				con.setOntology(this);
								
				// ラベル比較し重複対象あるか検索
				Concept check = findConceptByLabel(con.getLabel(),con.getType());
				if(check != null){
					if(refOntology.equals(check.getReferenceOntology())){
						removeConcept(check);
					}else{
						// コンセプト名称変更
						if(con.getReferenceOntology() == null){
							con.setLabel(con.getLabel()+"["+getOntologyName()+"]");
						}else{
							// 参照先ontologyLabelが存在すれば名前を使用、なければ基本オントロジー名を使う
							if(!("".equals(con.getReferenceOntology().getLabel()))){
								con.setLabel(con.getLabel()+"["+con.getReferenceOntology().getLabel()+"]");
							}else{
								con.setLabel(con.getLabel()+"["+getOntologyName()+"]");
							}
						}
						
					}
				}
				
				if(!skip){
					addConcept(con);
					con.setOntology(this);
					con.setReferenceOntology(refOntology);
					if(con.getId() != null && gobj != null){
						gm.putGraphicObject(con.getId(), gobj);
					}
				}
			}
		}

		List<Relation> relationList = refOntology.getRelationList();			
		Iterator<Relation> rit = relationList.iterator();
		while(rit.hasNext()) {
			Relation relation = rit.next();
			if(relation != null){
				addRelation(relation);
				relation.setOntology(this);
				relation.setReferenceOntology(refOntology);
				GraphicObject gobj = relation.getGraphicObject();
				if(relation.getId() != null && relation != null && gobj != null){
					gm.putGraphicObject(relation.getId(), gobj);
				}
			}
		}

		List<Slot> slotList = refOntology.getSlotList();
		Iterator<Slot> sit = slotList.iterator();
		while(sit.hasNext()) {
			Slot slot = sit.next();
			if(slot != null){
				addSlot(slot);
				slot.setOntology(this);
				slot.setReferenceOntology(refOntology);
				GraphicObject gobj = slot.getGraphicObject();
				if(slot.getId() != null && slot != null && gobj != null){
					gm.putGraphicObject(slot.getId(), gobj);
				}
			}
		}

		List<Concept> roleConList = refOntology.getRoleConceptList();
		Iterator<Concept> rcit = roleConList.iterator();
		while(rcit.hasNext()) {
			Concept roleConcept = rcit.next();
			if(roleConcept != null){
				addRoleConcept(roleConcept);
				roleConcept.setOntology(this);
				roleConcept.setReferenceOntology(refOntology);
			}
		}

		List<Concept> roleHolderList = refOntology.getRoleHolderList();
		Iterator<Concept> rhit = roleHolderList.iterator();
		while(rhit.hasNext()) {
			Concept roleHolder = rhit.next();
			if(roleHolder != null){
				addRoleHolder(roleHolder);
				roleHolder.setOntology(this);
				roleHolder.setReferenceOntology(refOntology);

			}
		}
		

		/*
		 * 自オントロジーとAnyコンセプトの差し替え 
		 * importedOntologyがAnyコンセプト使用オントロジーか判断し、
		 * 使用するとき("Any"ラベルのBasicRelationConceptがある場合)にAnyコンセプト情報の差し替えを行う
		 */
		if(isUseAnyConcept()){
			replaceAnyConcept(this);
			
		}
	
		/*
		 * インポートしたSlotのOwnerConceptのラベル文字列(@ownerConcept)と
		 * 同じラベルのコンセプト*があった場合　⇒　SlotとOwnerConceptの付け変え
		 * 同じインポートElement中のSlotとConceptの関係を繋ぐ
		 */
		replaceSlots(this);
		
		/*
		 * 取り込んだ(機械語処理中の)オントロジーをAva Listから削除
		 */
		removeRefOntology(refOntology);
		return comUtil;
	}



	/**
	 * importXMLより追加取込のインポート対象Elementが参照
	 * しているOntology内Slot情報のラベルと同一のラベルを持つ
	 * Conceptがあるかを探索、
	 * Conceptがあれば参照先をつなぎかえる。
	 * 一致対象があれば仮作成のSlotはRootOntologyより除去。
	 * @param ontology
	 */
	private void replaceSlots(Ontology ontology){
		// For each slot: first replace a placeholder inherited slot with the real slot of the same
		// label, then resolve its constraint concept by label. Any exception stops the pass and is
		// only printed, so relinking may be left partly done.
		Ontology ont = ontology;
		try{
			for(Slot slot:ont.getSlots()){
				if(slot.isInheritedSlot()){
					Slot dummySlot = slot.getInheritedSlot();
					// The placeholder is matched only by label. When a real slot is found, the
					// child's role concept also gets the parent's role concept as its upper
					// concept before the placeholder is detached.
					Slot ihrSlot = ont.findSlotByLabel(dummySlot.getLabel());
					if(ihrSlot != null){
						slot.setInheritedSlot(ihrSlot);
						// Element未構築部分の構築
						Concept pCon = ihrSlot.getRoleConcept();
						Concept cCon = slot.getRoleConcept();
						if(pCon != null && cCon != null)
							cCon.setUpperConcept(pCon);
						removeSlot(ont, dummySlot);
					}
				}
				Concept dummyConstConcept = slot.getConstraintConcept();
				// The label of a placeholder constraint concept takes priority over the stored
				// constraint label string. The lookup order is basic concept, then value concept,
				// then role holder.
				if(dummyConstConcept != null || slot.getSlotConstraintConceptLabel() != null){
					//ConstraintConceptLabelが存在すれば取得
					String constLabel = slot.getSlotConstraintConceptLabel();
					if(dummyConstConcept != null){
						constLabel = dummyConstConcept.getLabel();
					}
					Concept constConcept = null;
					if(constLabel != null && constLabel.length() > 0){
						constConcept = ont.findBasicConceptByLabel(constLabel);
						if(constConcept == null ){
							//Type値がValueConceptの場合
							constConcept = ont.getValueConceptByLabel(constLabel);
							if(constConcept == null ){
								//Typeがわからない(ConstType属性無し場合に対応)
								constConcept = ont.findConceptByLabel(constLabel, RoleHolder.CONCEPT_TYPE);
							}
						}
					}
					if(constLabel != null && constConcept == null){
						// A label containing "|" becomes an OR constraint. For "A | #B | C[RH]",
						// the parts "A", "#B" and "C[RH]" are resolved as a basic concept, a
						// species of B, and the role holder "C". The "#" and "*" prefixes are
						// tried only when the plain label is not found.
						if(isOrConstraintConceptLabel(constLabel)){
							//"|"で区切られた|による拘束リストラベルの場合
							String[] strOrClassConst = getConstraintConceptListByLabel(constLabel);
							// A list with fewer than two non-empty parts, such as "A|" or "|A",
							// leaves the constraint unchanged.
							if(strOrClassConst.length > 1){
									//Listに2要素以上の場合
									slot.setOrConstraintConcept(true);
									List<Concept> orConList = slot.getConstraintConceptList();
									for(int i=0; i<strOrClassConst.length; i++){
										String tmpConstNodeLabel = strOrClassConst[i];
										if(tmpConstNodeLabel.length() > 0){
											Concept orCon = ont.findBasicConceptByLabel(tmpConstNodeLabel);
											if(orCon == null){
												//末尾に"[RH]"が付いたラベルは"[RH]"を除いて検索する
												String orConstLabel = tmpConstNodeLabel;
												if(orConstLabel.endsWith("[RH]")){
													orConstLabel = orConstLabel.substring(0, orConstLabel.length() - "[RH]".length());
												}
												orCon = ont.findConceptByLabel(orConstLabel, RoleHolder.CONCEPT_TYPE);
											}
											//#,*オペレータ付きのロール接続について
											if(orCon == null && tmpConstNodeLabel.startsWith("#")){
												Concept tmpOrCon = ont.findBasicConceptByLabel(tmpConstNodeLabel.substring(1));
												if(tmpOrCon != null){
													orCon = makeSpeciesConcept(ont, tmpOrCon);
												}
											}
											if(orCon == null && tmpConstNodeLabel.startsWith("*")){
												Concept tmpOrCon = ont.findBasicConceptByLabel(tmpConstNodeLabel.substring(1));
												if(tmpOrCon != null){
													orCon = makeReferenceConcept(ont, tmpOrCon);
												}
											}
											if(orCon != null  && orConList != null){
												orConList.add(orCon);
											}
										}
									}
									// The list replaces the single constraint. constConcept stays
									// null on this path, so the later assignment does not restore
									// the old constraint.
									slot.setConstraintConcept(null);
							}
						}else{
							//単一ラベルの場合
							if(isSpeciesConcept(dummyConstConcept)){
								//種概念
								Concept tmpCon = ont.findBasicConceptByLabel(getSpiecesConceptLabel(dummyConstConcept));
								if(tmpCon ==null){
								     tmpCon = ont.findBasicConceptByLabel(constLabel);
								}
								// A null base concept makes makeSpeciesConcept return null, so the
								// existing constraint is kept.
								constConcept = makeSpeciesConcept(ont, tmpCon);
							}else if(isReferenceConcept(dummyConstConcept)){
								Concept tmpCon = ont.findBasicConceptByLabel(getReferenceConceptLabel(dummyConstConcept));
								if(tmpCon ==null){
								     tmpCon = ont.findBasicConceptByLabel(constLabel);
								}
								constConcept = makeReferenceConcept(ont, tmpCon);
								
							}else if(isP_Operator(dummyConstConcept)){
								// For "p-Engine" the part-of target is looked up as "Engine" and
								// wrapped in a P_Operator.
								Concept tmpCon = getPartOfConcept(ont, dummyConstConcept.getLabel());
								constConcept = makeP_Operator(ont, tmpCon);
							}else{
								constConcept = ont.findBasicConceptByLabel(constLabel);
							}
						}
					}
					if(constConcept != null){
						slot.setConstraintConcept(constConcept);
					}
					// 仮作成の概念をOntologyより削除
					if(dummyConstConcept != null && dummyConstConcept.getType() == Concept.CONCEPT_TYPE){
						ont.removeConcept(dummyConstConcept);
					}
				}
					
			}
		}catch(Exception e){
			System.out.println("[error:HZOntology.replaceSlots()]:"+e.getClass().toString());
		}
	}

	private void removeSlot(Ontology ontology, Slot slot) {
		Ontology ont = ontology;
		// The placeholder is detached from the most specific owner that lists it: its parent slot
		// first, then a basic dependent concept. Only when neither lists it is it removed from the
		// ontology, together with its role concept and role holder.
		Concept dCon = slot.getDependentConcept();
		Slot pSlot = slot.getParentSlot();
		try{
			if(pSlot != null && pSlot.getSlotList().contains(slot)){
				pSlot.removeSlot(slot);
			}else if(dCon != null && dCon.getSlotList().contains(slot)){
				if(dCon instanceof BasicConcept){
					dCon.removeSlot(slot);
				}
			}else{
				ont.removeSlot(slot);
				ont.removeConcept(slot.getRoleConcept());
				ont.removeConcept(slot.getRoleHolder());
			}
		}catch(Exception e){
			System.out.println("[error:HZOntology.removeSlot()]:"+e.getClass().toString());
		}
		
	}

	private void replaceAnyConcept(Ontology ontology){
		Ontology ont = ontology;
		try{
			// A basic relation concept labelled "Any" is treated as a placeholder. Its position is
			// copied onto the real Any concept's graphic object, which is created if missing, and
			// the placeholder is then removed. If there is no real Any concept, the placeholder
			// stays.
			Concept dummyAnyConcept = ont.getBasicRelationConceptByLabel("Any");
			if(dummyAnyConcept != null ){
				Concept anyConcept = ont.getAnyConcept();
				if(anyConcept != null){
					GraphicObject anyGobj = anyConcept.getGraphicObject();
					if(anyGobj == null){
						anyGobj = new GraphicObject();
					}
					GraphicObject dumGobj = dummyAnyConcept.getGraphicObject();
					int x = dumGobj.getPositionXByInteger();
					int y = dumGobj.getPositionYByInteger();
					anyGobj.setPositionByInteger(x, y);
					ont.getGraphics().putGraphicObject(anyConcept.getId(), anyGobj);
					anyGobj.setHozoObject(anyConcept);
					ont.removeConcept(dummyAnyConcept);
				}
			}
		}catch(Exception e){
			System.out.println("[error:HZOntology.replaceAnyConcept()]:"+e.getClass().toString());
		}
	}

	
	private boolean isOrConstraintConceptLabel(String classConstLabel){
		// True for "|" at any position, including the first, where getConstraintConceptListByLabel
		// does not split.
		return classConstLabel.contains("|");
	}
	
	
	private String[] getConstraintConceptListByLabel(String classConstLabel){
		List<String> labelList = new ArrayList<String>();
		// Splitting happens only when "|" is not the first character. Parts are trimmed and empty
		// parts dropped: "A | B |" gives ["A", "B"], while "|A" is returned whole as ["|A"].
		if(classConstLabel.indexOf("|") > 0){
			String[] strOrClassConst = classConstLabel.split("\\|");
			for(int i=0; i<strOrClassConst.length; i++){
				String tmpConstNodeLabel = strOrClassConst[i].trim();
				if(tmpConstNodeLabel.length() > 0){
					labelList.add(tmpConstNodeLabel);
				}
			}
		}else{
			labelList.add(classConstLabel);
		}
		return labelList.toArray(new String[labelList.size()]);
	}

	private SpeciesConcept makeSpeciesConcept(Ontology ont, Concept con){
		// A null base concept gives null. The new species object is not registered in the ontology
		// here; it is referenced only by the slot that receives it.
		SpeciesConcept spcsConcept = null;
		if(con != null){
			spcsConcept = new SpeciesConcept(ont);
			spcsConcept.setOriginalConcept(con);
		}
		
		return spcsConcept;
	}
	
	private boolean isSpeciesConcept(Concept concept){
		boolean rtnBoo = false;
		if(concept != null){
			// A species placeholder is recognised purely by a leading "#" in its label.
			rtnBoo = concept.getLabel().indexOf("#") == 0;
		}
		return rtnBoo;
	}
	
	private String getSpiecesConceptLabel(Concept con){
		String rtnLabel = null;
		if(con != null){
			rtnLabel = con.getLabel();
			// Called only after isSpeciesConcept found a leading "#", so the label has at least
			// one character; "#Car" yields "Car".
			int last  = rtnLabel.length();
			rtnLabel = rtnLabel.substring(1,last);
			
		}
		return rtnLabel;
	}

	private ReferenceConcept makeReferenceConcept(Ontology ont, Concept con){
		ReferenceConcept refConcept = null;
		if(con != null){
			refConcept = new ReferenceConcept(ont);
			refConcept.setOriginalConcept(con);
		}
		
		return refConcept;
	}
	
	private boolean isReferenceConcept(Concept concept){
		boolean rtnBoo = false;
		if(concept != null){
			// A reference placeholder is recognised by a leading "*"; getReferenceConceptLabel
			// strips that first character, so "*Car" yields "Car".
			rtnBoo = concept.getLabel().indexOf("*") == 0;
		}
		return rtnBoo;
	}
	
	private String getReferenceConceptLabel(Concept con){
		String rtnLabel = null;
		if(con != null){
			rtnLabel = con.getLabel();
			int last  = rtnLabel.length();
			rtnLabel = rtnLabel.substring(1,last);
			
		}
		return rtnLabel;
	}
	private boolean isP_Operator(Concept concept){
		boolean rtnBoo = false;
		if(concept != null){
			// A part-of placeholder is recognised by a label starting with "p-".
			rtnBoo = concept.getLabel().indexOf("p-") == 0;
		}
		return rtnBoo;
	}

	private P_Operator makeP_Operator(Ontology ont, Concept con){
		P_Operator pOperator = null;
		// A null target gives null, so replaceSlots keeps the existing constraint.
		if(con != null){
			pOperator = new P_Operator(ont, con);
		}
		
		return pOperator;
	}

	/**
	 * "p-"が付与された文字ラベルからコンセプトを設定する。
	 * @param label
	 */
	private Concept getPartOfConcept(Ontology ont, String label){
		Concept concept = null;
		String tmpLabel = label;
		String poLabel = "p-";
		// The "p-" prefix is stripped when present. The target is then looked up as a whole
		// concept and then as a role holder. If neither is found, a new BasicConcept with that
		// label is built but not added to any list here. A null ontology returns null.
		if(tmpLabel.startsWith(poLabel)){
			tmpLabel = tmpLabel.substring(poLabel.length());
		}
		
		if(ont != null){
			concept = ont.findConceptByLabel(tmpLabel,WholeConcept.CONCEPT_TYPE);
			if(concept == null){
				concept = ont.findConceptByLabel(tmpLabel,RoleHolder.CONCEPT_TYPE);
			}
			if(concept == null){
				// 見つからなければ基本概念として生成する
				concept = new BasicConcept(ont);
				concept.setLabel(tmpLabel);
			}
		}
		return concept;
	}

	public Concept findOtherConceptByLabel(String label, int type){
		// Searches only the referenced ontologies, not this one, in list order; the first match
		// wins, and null means none of them has the label with that type.
		Concept rtnConcept = null;
		Iterator<Ontology> it = getRefOntologyList().iterator();
		while(it.hasNext()){
			Ontology refOntology = it.next();
			Concept con = refOntology.findConceptByLabel(label,type);
			if(con != null){
				rtnConcept = con;
				break;
			}
		}
		return rtnConcept; 
	}
	
	public Slot findOtherSlotByLabel(String label){
		// Same search order as findOtherConceptByLabel, applied to slot labels.
		Slot rtnSlot = null;
		Iterator<Ontology> it = getRefOntologyList().iterator();
		while(it.hasNext()){
			Ontology refOntology = it.next();
			Slot slot = refOntology.findSlotByLabel(label);
			if(slot != null){
				rtnSlot = slot;
				break;
			}
		}
		return rtnSlot; 
	}
	
}
