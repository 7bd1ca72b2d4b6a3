/*
 * Converts an ontology's concepts into OWL class and object-property XML text. exportHozo2OWL runs
 * a fixed sequence. It registers the built-in classes and properties, finds the root roles, and
 * turns each non-unique basic concept into a class. For each slot, addRole adds a role class and a
 * role-holder class, recursing into nested roles. Then is-a links are set, one has_ property is
 * made per role and placed in a property tree, players and restrictions are attached, and every
 * class is printed before every property. The registries below are shared by all steps, and each
 * step reads what earlier steps stored.
 */
package jp.bralelor.corex.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import jp.bralelor.core.Concept;
import jp.bralelor.core.Ontology;
import jp.bralelor.core.RelationConcept;
import jp.bralelor.core.RoleConcept;
import jp.bralelor.core.RoleHolder;
import jp.bralelor.core.Slot;
import jp.bralelor.core.BasicConcept;

class OWLexManager {

	/**
	 * exClassList and exClassIndex are parallel lists. Position i of the index holds the name
	 * class i had when it was registered. Name lookups use indexOf on the index and then get on
	 * the list, so both lists must always change together.
	 */
	private ArrayList<OWLexClass>	exClassList			= new ArrayList<OWLexClass>();
	private ArrayList<OWLexProperty>	exPropertyList		= new ArrayList<OWLexProperty>();
	private ArrayList<String>		exClassIndex		= new ArrayList<String>();
	private ArrayList<String>		exPropertyIndex		= new ArrayList<String>();

	/**
	 * Maps a source key to its class or property. Keys are a concept id, "r_" or "rh_" plus a slot
	 * id for role and role-holder classes, "prop_" plus a slot id for role properties, or a fixed
	 * key for built-ins. A later put with the same key replaces the earlier entry, so of the four
	 * "default_class" entries only NotDefinedClass remains.
	 */
	private HashMap<String, OWLexClass> hozoIndex = new HashMap<String, OWLexClass>();

	LinkedList<RoleConcept> root_roles;
	private Ontology _ontology;

	/**
	 * Static so other classes can reach the built-in classes and properties; exportHozo2OWL
	 * replaces them on every call.
	 */
	static OWLexClass	class_NotDefined;
	static OWLexClass	class_RoleConcept;
	static OWLexClass	class_RoleHolder;
	static OWLexClass	class_RelationalConcept;

	static OWLexProperty	prop_hasPart;
	static OWLexProperty	prop_hasAttribute;
	static OWLexProperty	prop_hasRole;
	static OWLexProperty	prop_playedBy;
	static OWLexProperty	prop_heldBy;
	static OWLexProperty	prop_hasComponent;
	static OWLexProperty	prop_dependOn;
	static OWLexProperty	prop_inheritFrom;

	static boolean debug = false;

	public String exportHozo2OWL(Ontology ont) {
		_ontology = ont;

		System.out.println("exportHozo2OWL:::" + ont.getLabel());

		//OWLClasses
		class_NotDefined           = new OWLexClass("NotDefinedClass");
		class_RoleConcept          = new OWLexClass("RoleConcept");
		class_RoleHolder           = new OWLexClass("RoleHolder");
		class_RelationalConcept    = new OWLexClass("RelationalConcept");

		addOWLexClass("default_class", class_RelationalConcept);
		addOWLexClass("default_class", class_RoleConcept);
		addOWLexClass("default_class", class_RoleHolder);
		addOWLexClass("default_class", class_NotDefined);

		//OWLProperties
		prop_hasPart               = new OWLexProperty("hasPart");
		prop_hasAttribute          = new OWLexProperty("hasAttribute");
		prop_hasRole               = new OWLexProperty("hasRole");
		prop_hasPart.addSuperClass(prop_hasPart);
		prop_hasAttribute.addSuperClass(prop_hasPart);

		prop_playedBy              = new OWLexProperty("playedBy");
		prop_heldBy                = new OWLexProperty("heldBy");
		prop_hasComponent          = new OWLexProperty("hasComponent");
		prop_dependOn              = new OWLexProperty("dependOn");
		prop_inheritFrom           = new OWLexProperty("inheritFrom");

		addOWLexProperty("default_property", prop_hasPart);
		addOWLexProperty("default_property", prop_hasAttribute);
		addOWLexProperty("default_property", prop_hasRole);
		addOWLexProperty("default_property", prop_playedBy);
		addOWLexProperty("default_property", prop_heldBy);
		addOWLexProperty("default_property", prop_hasComponent);
		addOWLexProperty("default_property", prop_dependOn);
		addOWLexProperty("default_property", prop_inheritFrom);

		// Root roles must be known before any concept class is added, because addRole reads
		// root_roles to decide whether a role name gets a context prefix.
		root_roles = getRootRole();

		List<Concept> concepts = _ontology.getConcepts(BasicConcept.CONCEPT_TYPE);
		for (Iterator<Concept> it = concepts.iterator(); it.hasNext();) {
			Concept concept = it.next();
			// Null entries and unique concepts are skipped.
			if(concept != null && !concept.isUnique()) {
				addOWLexClass(concept);
			}
		}

		// The order of the next calls matters. setOWLexPropertyList reads superclasses that setISA
		// sets, and setPropertyISA needs the has_ properties it creates. setRestriction runs last
		// so it also sees the not-defined classes that setPlayer registers.
		setISA();

		//OWLexPropertyに登録するメソッド
		setOWLexPropertyList();
		setPropertyISA();
		setPlayer();
		setRestriction();

		StringBuffer strBuf = new StringBuffer();

        for (Iterator<OWLexClass> it_owlCls = exClassList.iterator(); it_owlCls.hasNext(); ) { //出力
			OWLexClass owlCls = it_owlCls.next();
			if (owlCls != null) {
				strBuf.append(owlCls.getOwlXML());
			}
		}

		for (Iterator<OWLexProperty> it_props = exPropertyList.iterator(); it_props.hasNext(); ) {
			OWLexProperty prop = it_props.next();
			if (prop != null) {
				strBuf.append(prop.getOwlXML());
			}
		}

		return strBuf.toString();
	}

	//Root Roleﾉ順ﾉ並ﾙ
	LinkedList<RoleConcept> getRootRole() {
		// Collects root roles. A role concept is a candidate when it has no upper concept or its
		// role name differs from its parent's. A name seen on a second candidate goes on
		// remove_list, and the second pass drops every candidate with that name, so only names
		// rooted exactly once survive. Example: roots teacher, student and student give only
		// teacher. Each upper concept is cast to RoleConcept.
		LinkedList<RoleConcept> roles = new LinkedList<RoleConcept>();
		LinkedList<RoleConcept> roles_tmp = new LinkedList<RoleConcept>();
		LinkedList<String> roles_name = new LinkedList<String>();
		LinkedList<String> remove_list = new LinkedList<String>();

		List<Concept> concepts = _ontology.getConcepts(RoleConcept.CONCEPT_TYPE);
		for (Iterator<Concept> it = concepts.iterator(); it.hasNext(); ) {
			RoleConcept concept = (RoleConcept)it.next();
			boolean check = false;
			if (concept != null) {
				Concept parent = concept.getUpperConcept();
				if (parent == null) {
					check = true;
				} else if (!((RoleConcept)parent).getRoleName().equals(concept.getRoleName())) {
					check = true;
				}
				if (check) { //親と異なるRole名（Root Roleの候補）、同名が複数あれば除外
					int index = roles_name.indexOf(concept.getRoleName());
					if (index >= 0) {
						remove_list.add(concept.getRoleName());
					} else {
						roles_tmp.add(concept);
						roles_name.add(concept.getRoleName());
					}
				}
			}
		}
		for (Iterator<RoleConcept> it_roles_tmp = roles_tmp.iterator(); it_roles_tmp.hasNext(); ) {
			RoleConcept concept = it_roles_tmp.next();
			if (concept != null && !remove_list.contains(concept.getRoleName())) {
				roles.add(concept);
				if (debug)System.out.println("RootRole:::" + concept.getRoleName());
			}
		}
		return roles;
	}

	//**	ラベルが重複した場合は名前に"+"を付け、indexには追加しない
	//**	Roleも続けて追加する
	protected OWLexClass addOWLexClass(Concept concept) {
		// Wraps a concept in a class keyed by its id. If the label is already in exClassIndex, the
		// class is renamed to the label plus "+" but is neither listed nor indexed, and the id
		// keeps pointing at the earlier class. Its slots are passed to addRole in both cases.
		OWLexClass owlClass = new OWLexClass(concept);

		String index = concept.getLabel();
		if (exClassIndex.indexOf(index) >= 0) {
			if (debug)System.out.println("[EROOR]Index for exClassIndex is overlapping.:" + index);
			owlClass.setName(index + "+");
		} else {
			exClassList.add(owlClass);
			exClassIndex.add(index);
			hozoIndex.put(concept.getId(), owlClass);
		}

		addRole(owlClass, concept);
		if (debug)System.out.println("***add exClass:" + index);

		return owlClass;
	}


	//**	Role ClassごとにOWLexPropertyを生成する
	protected boolean setOWLexPropertyList() {
		// Gives each role class a property named has_ plus the role name, registered under "prop_"
		// plus the role's dependent slot id. A role that is repeated and also has a superclass
		// gets null instead, so it has no property of its own.
		for (Iterator<OWLexClass> it = exClassList.iterator(); it.hasNext(); ) {
			OWLexClass exClass = it.next();
			if (exClass instanceof OWLexClassRole) {
				OWLexClassRole role = (OWLexClassRole)exClass;
				OWLexProperty prop = null;
				if (!role.isRepeated() || role.getSupoerClass() == null) {
					prop = new OWLexProperty(role.getHozoRoleConcept());
					prop.setName("has_" + role.getName());
					addOWLexProperty("prop_" + role.getHozoRoleConcept().getDependentSlot().getId(), prop);
				}
				role.setHasRole(prop);
			}
		}
		return true;
	}


	/**
	 * Registers a property under a unique name. While the name is taken, "_a" is appended and the
	 * call repeats: if hasRole and hasRole_a exist, the property becomes hasRole_a_a. The name
	 * goes into exPropertyIndex and the key maps to the property in hozoIndex; the result is
	 * always true.
	 */
	protected boolean addOWLexProperty(String hozo_id, OWLexProperty prop) {

		String index = prop.getName();
		if (exPropertyIndex.indexOf(index) >= 0) {
			if (debug)System.out.println("[EROOR]Index for exClassIndex is overlapping.:" + index);
			prop.setName(index + "_a");
			return addOWLexProperty(hozo_id, prop);
		}
		exPropertyList.add(prop);
		exPropertyIndex.add(index);
		hozoIndex.put(hozo_id, prop);

		if (debug)System.out.println("***add OWLexProperty:" + index);

		return true;

	}


	/**
	 * For each slot of the concept, creates a role class and a role-holder class and registers
	 * them under "r_" and "rh_" plus the slot id. It then recurses into the slot's role concept
	 * with the role class as owner, so nested roles are added depth first. The three lists check
	 * for name clashes only within this one concept.
	 */
	protected boolean addRole(OWLexClass owlClass, Concept concept) {

		Iterator<Slot> it_slot = concept.getSlotList().iterator();

		//*** 同名のﾁｪｯｸ用
		ArrayList<OWLexClassRole> role_list = new ArrayList<OWLexClassRole>(concept.getSlotSize());
		ArrayList<String> role_name_list = new ArrayList<String>(concept.getSlotSize()); //role_listのindexと対応
		ArrayList<String> rh_name_list = new ArrayList<String>(concept.getSlotSize());

		while (it_slot.hasNext()) {
			Slot slot = it_slot.next();
			String context_name = owlClass.getName();

			//OWLexClassRoleの場合RoleHolderの名前をcontextとして使う
			if (owlClass instanceof OWLexClassRole) {
				// Inside a role, names are prefixed by the role holder's name when one is set,
				// otherwise by the role's own name.
				OWLexClassRH owlClassContext = ((OWLexClassRole)owlClass).getRoleHolder();
				if (owlClassContext != null) {
					context_name = owlClassContext.getName();
				} else {
					if (debug)System.out.println("[ERROR]RH is NOT Defined:" + owlClass.getName());
					context_name = owlClass.getName(); //RH名の代わりとする
				}
			}

			//***	Role名とRH名（RH名が無い場合はRole名から作る）
			String org_role_name = slot.getRoleName().trim();
			String org_rh_name = slot.getRoleHolderName().trim();

			// A missing role-holder name, or one equal to the role name, is derived from the role
			// name. "TeacherRole" gives "Teacher". "member" keeps "member" as the holder name and
			// the role becomes "member_Role". The Japanese suffix is three characters long, hence
			// length minus 3.
			if (org_role_name.equals(org_rh_name) || org_rh_name.equals("")) {
				if (org_role_name.endsWith("role")) {
					org_rh_name = org_role_name.substring(0, org_role_name.length() - 4);
				} else if (org_role_name.endsWith("Role")) {
					org_rh_name = org_role_name.substring(0, org_role_name.length() - 4);
				} else if (org_role_name.endsWith("ロール")) {
					org_rh_name = org_role_name.substring(0, org_role_name.length() - 3);
				} else {
					org_rh_name = org_role_name;
					org_role_name = org_role_name + "_Role";
				}
			}

			boolean isRootRole = false;
			if (root_roles.contains(slot.getRoleConcept())) { isRootRole = true; }

			//*** OWLexClassRoleの生成
			OWLexClassRole owlClassRole = new OWLexClassRole(owlClass, slot.getRoleConcept());
			// Names are the context plus the role name, e.g. "School.TeacherRole", except for root
			// roles, which keep the bare name.
			String role_name = context_name + "." + org_role_name;
			if (isRootRole)role_name = org_role_name;

			// A second slot with the same role name in this concept marks both role classes as
			// repeated and appends the constraint concept label. checkLabel then adds "+_2", "+_3"
			// and so on if the name is still taken.
			if (role_name_list.contains(role_name)) {
				owlClassRole.setRepeated(true);
				role_list.get(role_name_list.indexOf(role_name)).setRepeated(true);
				role_name = role_name + "_" + slot.getConstraintConceptLabel();
			}
			role_name = checkLabel(role_name_list, role_name);
			// A clash with a basic concept's label appends "_ROLE"; role holders below get "_RH"
			// the same way.
			if(_ontology.findConceptByLabel(role_name, BasicConcept.CONCEPT_TYPE) != null) {
				role_name = role_name + "_ROLE";
			}

			role_name_list.add(role_name);
			role_list.add(owlClassRole);
			owlClassRole.setName(role_name);

			//***　OWLexClassRoleの追加
			addOWLexClass("r_" + slot.getId(), owlClassRole);

			//*** OWLexClassRHの生成
			OWLexClassRH owlClassRH        = new OWLexClassRH(owlClassRole);
			String rh_name = context_name + "." + org_rh_name;
			if (isRootRole)rh_name = org_rh_name;
			// Role-holder names follow the same scheme, but a clash marks nothing as repeated.
			if (rh_name_list.contains(rh_name)) {
				rh_name = rh_name + "_" + slot.getConstraintConceptLabel();
			}
			rh_name = checkLabel(rh_name_list, rh_name);

			if(_ontology.findConceptByLabel(rh_name, BasicConcept.CONCEPT_TYPE) != null) {
				rh_name = rh_name + "_RH";
			}

			rh_name_list.add(rh_name);
			owlClassRH.setName(rh_name);
			//***　OWLexClassRHの追加
			addOWLexClass("rh_" + slot.getId(), owlClassRH);

			addRole(owlClassRole, slot.getRoleConcept());
		}

		if (debug)System.out.println("***add Role:" + concept.getLabel());
		return true;
	}


	//**	is-aの設定（Roleも含む）
	protected void setISA() {
		// Links each class built from a concept to its parent's class. Role and role-holder
		// parents are found by "r_" or "rh_" plus the parent role's dependent slot id, and other
		// parents by concept id. With no parent, a relation concept goes under RelationalConcept
		// and a role holder under RoleHolder. Classes without a concept, such as the built-ins,
		// are skipped.
		for (Iterator<OWLexClass> it = exClassList.iterator(); it.hasNext(); ) {
			OWLexClass exClass = it.next();
			if (exClass.getHozoConcept() != null) {	// thingとか
				Concept parent = exClass.getHozoConcept().getUpperConcept();

				//***	parrentが無かった場合（Top Class）は、
				//***	RelationalConceptあるいはRoleHolderに登録する
				OWLexClass exClassParent = null;
				if (parent != null) {
					if (exClass instanceof OWLexClassRole) { //parrent は　RoleConcept
						Slot slot = ((RoleConcept)parent).getDependentSlot();
						exClassParent = getOWLexClassByHozoId("r_" + slot.getId());
					} else if (exClass instanceof OWLexClassRH) { //parrent は　RoleConcept
						Slot slot = ((RoleConcept)parent).getDependentSlot();
						exClassParent = getOWLexClassByHozoId("rh_" + slot.getId());
					} else {
						exClassParent = getOWLexClassByHozoId(parent.getId());
					}

					if (exClassParent != null) {
						exClass.addSuperClass(exClassParent); //親の一致
					} else {
						if (debug)System.out.println("[EROOR]SuperClass is NOT FOUND!!:" + parent.getLabel() + "," + parent.getId());
					}
				} else if (exClass.getHozoConcept() instanceof RelationConcept) { //Parent はなくて、RelationConcept
					exClass.addSuperClass(class_RelationalConcept);
				} else if (exClass instanceof OWLexClassRole) { //Parent はないけど、子供をもつとき
					/*neverOccured*/
				} else if (exClass instanceof OWLexClassRH) { //RoleHolder
					exClass.addSuperClass(class_RoleHolder);
				}
			}
		}
	}


	//**	Role ClassのOWLexPropertyのsub Property階層を決定する
	protected void setPropertyISA() {

		// Places each non-repeated role's property. A role with no superclass, or with RoleConcept
		// as superclass, goes under hasPart for slot type "p/o", hasAttribute for "a/o", and
		// hasRole otherwise. Any other role goes under its parent role's property, so the property
		// tree mirrors the role is-a tree.
		for (Iterator<OWLexClass> it = exClassList.iterator(); it.hasNext(); ) {
			OWLexClass exClass = it.next();
			if (exClass instanceof OWLexClassRole) {
				OWLexClassRole role = (OWLexClassRole)exClass;
				if (debug)System.out.println("***addSubPropertyOf:" + role.getName());
				if (!role.isRepeated()) {	//repeatedの場合はスーパープロパティを持たない
					if (role.getSupoerClass() == null || role.getSupoerClass() == class_RoleConcept) {
						if (role.getHozoRoleConcept().getDependentSlot().getSlotType() == "p/o") {
							role.getHasRole().addSuperClass(prop_hasPart);
						} else if (role.getHozoRoleConcept().getDependentSlot().getSlotType() == "a/o") {
							role.getHasRole().addSuperClass(prop_hasAttribute);
						} else {
							role.getHasRole().addSuperClass(prop_hasRole);
						}
					} else {
						role.getHasRole().addSuperClass(((OWLexClassRole)role.getSupoerClass()).getHasRole());
					}
				}
			}
		}
	}


	protected void setRestriction() {
		for (Iterator<OWLexClass> it = exClassList.iterator(); it.hasNext(); ) {
			OWLexClass exClass = it.next();
			// Each class, including those setPlayer added, gets its restrictions from
			// OWLexRestriction.
			OWLexRestriction.setOWLexRestriction(exClass);
		}
	}


	//0, loop Classs
	//1, get Player
	//2, get Player from Hash
	//3, make Restriction
	//4, End
	protected void setPlayer() {
		// Not-defined classes are collected here and registered only after the loop, because
		// adding to exClassList while iterating over it would make the iterator throw
		// ConcurrentModificationException.
		ArrayList<OWLexClass> notDefinedClasses = new ArrayList<OWLexClass>();

		for (Iterator<OWLexClass> it = exClassList.iterator(); it.hasNext(); ) {
			OWLexClass exClass = it.next();

			if (exClass instanceof OWLexClassRole) {
				OWLexClassRole role = (OWLexClassRole)exClass;

				for (Iterator<Concept> it_player = role.getHozoRoleConcept().getDependentSlot().getConstraintByConceptList().iterator(); it_player.hasNext(); ) {
					Concept con = it_player.next();
					OWLexClass player = null;
					if (con != null) {
						// A player is looked up by concept id; a role-holder player is looked up
						// by "rh_" plus its dependent slot id instead.
						player = hozoIndex.get(con.getId());
						if (con instanceof RoleHolder) {
						// PlayerがRole Holderのとき
							player = hozoIndex.get("rh_" + ((RoleHolder)con).getDependentSlot().getId());
						}
					}

					if (player != null) {	//Roleがみつかった
						role.addPPlayer(player);
					} else {	// Role見つからない（外部クラス）
						// Fallback by label: one leading "*" or "#", or a leading "p-", is
						// stripped from the slot's constraint label ("p-Person" becomes "Person"),
						// and the result is searched in exClassIndex. If that also fails and the
						// constraint concept is not null, a new class is made for it.
						String lbl = role.getHozoRoleConcept().getDependentSlot().getConstraintConceptLabel();
						System.out.println("Player is NOT FOUND***" + lbl);
						if (lbl.startsWith("*") || lbl.startsWith("#")) {
							lbl = lbl.substring(1);
						} else if (lbl.startsWith("p-")) {
							lbl = lbl.substring(2);
						}
						int index = exClassIndex.indexOf(lbl);
						if (index >= 0) player = exClassList.get(index);	//ラベルでの検索

						if (player != null) {
							role.addPPlayer(player);
						} else {
							if (con != null) {
								player = new OWLexClass(con);
								notDefinedClasses.add(player);
								role.addPPlayer(player);
							}
						}
					}
				}

				//@playedByのrestrictionの作成
				if (role.getPPlayerList().size() > 0) {
					// With at least one player, an allValuesFrom restriction on playedBy is built
					// for the role, and every player is added to it.
					OWLexRestriction rest = new OWLexRestriction(role, prop_playedBy, OWLexRestriction.allValuesFrom);
					for (Iterator<OWLexClass> it_pp = role.getPPlayerList().iterator(); it_pp.hasNext(); ) {
						rest.addClass(it_pp.next());
					}
				}
			}
		}
		//not-found-player
		for (Iterator<OWLexClass> it_undef = notDefinedClasses.iterator(); it_undef.hasNext(); ) {
			OWLexClass undefClass = it_undef.next();
			// Each unresolved player goes under NotDefinedClass and is registered by its concept
			// id.
			undefClass.addSuperClass(class_NotDefined);
			addOWLexClass(undefClass.getHozoConcept().getId(), undefClass);
		}
	}


	/**
	 * Uses the same renaming as addOWLexProperty: "_a" is appended until the name is free, then
	 * the class is listed, indexed and mapped from the key.
	 */
	protected boolean addOWLexClass(String hozo_id, OWLexClass owlClass) {

		String index = owlClass.getName();
		if (exClassIndex.indexOf(index) >= 0) {
			if (debug)System.out.println("[EROOR]Index for exClassIndex is overlapping.:" + index);
			owlClass.setName(index + "_a");
			return addOWLexClass(hozo_id, owlClass);
		}
		exClassList.add(owlClass);
		exClassIndex.add(index);
		hozoIndex.put(hozo_id, owlClass);

		if (debug)System.out.println("***add exClass:" + index);

		return true;

	}


	protected void removeOWLexClass(OWLexClass cls) {

		// The position is read before removal so the matching entry of exClassIndex can be removed
		// too; hozoIndex keeps its entry.
		int index = exClassList.indexOf(cls);
		exClassList.remove(cls);
		exClassIndex.remove(index);
	}

	protected void removeOWLexProperty(OWLexProperty prop) {

		int index = exPropertyList.indexOf(prop);
		exPropertyList.remove(prop);
		exPropertyIndex.remove(index);
	}

	protected OWLexClass getOWLexClass(String key) {

		// A name not in the index gives -1, and get then throws IndexOutOfBoundsException;
		// getOWLexProperty behaves the same way.
		int index = exClassIndex.indexOf(key);

		return exClassList.get(index);
	}

	//hozoIndexから取得
	protected OWLexClass getOWLexClassByHozoId(String key) {

		return hozoIndex.get(key);
	}

	protected OWLexProperty getOWLexProperty(String key) {

		int index = exPropertyIndex.indexOf(key);

		return exPropertyList.get(index);
	}

	//**	同一ラベルのﾁｪｯｸ
	static protected String checkLabel(List<String> lbls, String label) {

		// Returns the trimmed label if it is unused. Otherwise it appends "+_" and a counter from
		// 2 until the name is free: with "a" and "a+_2" taken, "a" gives "a+_3". Callers add the
		// result to the list themselves.
		if (!lbls.contains(label.trim())) {
			return label.trim();
		}

		String new_lbl = label.trim();
		int i = 2;
		while(lbls.contains(new_lbl)) {
				new_lbl = label.trim() + "+_" + Integer.toString(i);
				i++;
		}
		return new_lbl;

	}


}
