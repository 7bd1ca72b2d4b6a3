/*
 * Runs a fixed set of rule checks over bound ontologies and collects every finding into one shared
 * report. Ontologies and models enter through the bind methods, which load HZOntology and HZModel
 * instances when they are bound. execute then walks the ontology list in bind order, runs twelve
 * public checks on each ontology in a set sequence, and merges every non-null sub-report into
 * _report. Each check builds its own ValidationReport of results made by createValidationResult,
 * tags each result with a type constant and a kind flag, and returns null when it finds nothing;
 * the kind flag is 1 on every message marked [警告]. Private static helpers unwrap role holders,
 * operators, species and reference concepts through getConcept, and compare slots along their
 * inherited-slot, parent-slot and is-a or IS-A chains.
 */
package jp.bralelor.reasoner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.bralelor.core.BasicConcept;
import jp.bralelor.core.Concept;
import jp.bralelor.core.HozoObject;
import jp.bralelor.core.Model;
import jp.bralelor.core.Ontology;
import jp.bralelor.core.P_Operator;
import jp.bralelor.core.RConceptRelation;
import jp.bralelor.core.RSlotRelation;
import jp.bralelor.core.R_Operator;
import jp.bralelor.core.ReferenceConcept;
import jp.bralelor.core.Relation;
import jp.bralelor.core.RelationConcept;
import jp.bralelor.core.RoleHolder;
import jp.bralelor.core.Slot;
import jp.bralelor.core.SpeciesConcept;
import jp.bralelor.core.ValueConcept;
import jp.bralelor.core.WeakIsaRelation;
import jp.bralelor.core.WholeConcept;
import jp.bralelor.core.literal.AnyConcept;
import jp.bralelor.core.literal.BlankConcept;
import jp.bralelor.core.literal.BooleanValueConcept;
import jp.bralelor.core.literal.EqualRelationConcept;
import jp.bralelor.core.literal.NotEqualRelationConcept;
import jp.bralelor.core.literal.SameAsRelationConcept;
import jp.bralelor.core.literal.StringValueConcept;
import jp.bralelor.core.util.InvalidValueException;
import jp.bralelor.corex.HZModel;
import jp.bralelor.corex.HZOntology;

/**
 * オントロジーの妥当性をチェック（検証）するHozo用ルールベース推論モジュール
 * チェック結果は「ValidationReport」に記録される
 */

public class HZValidationReasoner implements HZReasoner {

	/**
	 * Ontologies in the order they were bound, which is the order execute checks them in;
	 * bindOntology rejects any ontology already in the list.
	 */
	protected ArrayList<Ontology> _ontologyList;

	/**
	 * Models added by bindModel, with duplicates rejected in the same way; the checks that execute
	 * runs iterate only _ontologyList.
	 */
	private ArrayList<Model> _modelList;

	/**
	 * The accumulator that execute returns. It is created once in the constructor and nothing here
	 * resets it, so each further execute call appends another copy of the same findings.
	 */
	protected ReasonerReport _report;

	/**
	 * When true, execute prints the ontology label and a line naming each check to standard output
	 * before the check runs; results are not affected.
	 */
	protected boolean isDebug = false;

	/**
	 * オントロジーごとの妥当性エラーチェック
	 *
	 */
	/* Type : 1 [概念ラベルの重複] */
	public final static int OVERLAPPING_LABEL_TYPE = 1;

	/**
	 * Type 1, kind 0: checkOverlappingLabel raises it for each basic concept whose label an
	 * earlier concept in the list already holds.
	 */
	public final static String OVERLAPPING_LABEL_MES = "概念ラベルがオントロジー内で重複しています";

	/* Type : 2 [ロールホルダー名の重複] */
	public final static int OVERLAPPING_RH_NAME_TYPE = 2;

	/**
	 * Type 2, kind 0: checkOverlappingRoleHolder raises it when two role holders share a name and
	 * checkRoleHoldersRelation finds no link between their dependent slots.
	 */
	public final static String OVERLAPPING_RH_NAME_MES = "ロールホルダー名がオントロジー内で重複しています";

	/* Type : 3 [基本概念とのラベル重複] */
	public final static int OVERLAPPING_RH_NAME_WITH_BC_TYPE = 3;

	/**
	 * Type 3, kind 1: a role holder name equals the label of a basic concept, so it is reported as
	 * a warning instead of type 2.
	 */
	public final static String OVERLAPPING_RH_NAME_WITH_BC_MES = "[警告]:ロールホルダー名がオントロジー内で重複しています [基本概念とのラベル重複]";

	/* Type : 4 [ループとなっているis-a関係のチェック] */
	public final static int IS_A_RELATION_LOOP_TYPE = 4;

	/**
	 * Type 4: a concept that has an is-a upper concept reports itself as its own ancestor.
	 */
	public final static String IS_A_RELATION_LOOP_MES = "既に上位概念として指定されています [is-a関係のループ]";

	/* Type : 5 [ループとなっているIS-A関係のチェック] */
	public final static int W_IS_A_RELATION_LOOP_TYPE = 5;

	/**
	 * Type 5: the same self-loop test on the IS-A side, made through hasExtendedUpperConcept and
	 * isExtendedUpperConcept.
	 */
	public final static String W_IS_A_RELATION_LOOP_MES = "既に上位概念として指定されています [IS-A関係のループ]";

	/* Type : 6 [ループとなっているis-a関係とIS-A関係のチェック] */
	public final static int IS_A_W_IS_A_RELATION_LOOP_TYPE = 6;

	/**
	 * Type 6: an is-a ancestor of a concept also appears among that concept's IS-A lower concepts.
	 */
	public final static String IS_A_W_IS_A_RELATION_LOOP_MES = "既に上位概念として指定されています [is-a関係とIS-A関係のループ]";

	/* Type : 7 [概念とのIS-A関係のチェック] [IS-A成立条件違反] */
	public final static int W_IS_A_RELATION_ERROR_TYPE = 7;

	/**
	 * Type 7: a concept has an IS-A upper concept but no is-a upper concept.
	 */
	public final static String W_IS_A_RELATION_ERROR_MES = "上位概念を持たない概念との間にIS-A関係が存在します [IS-A成立条件違反]";

	/* Type : 8 [重複IS-A関係の定義のチェック] */
	public final static int OVERLAPPING_W_IS_A_RELATION_WARNING_TYPE = 8;

	/**
	 * Type 8, kind 1: the is-a upper concept is also listed among the IS-A upper concepts of the
	 * same concept.
	 */
	public final static String OVERLAPPING_W_IS_A_RELATION_WARNING_MES = "is-a関係とIS-A関係が重複して定義されています";

	/* Type : 11 [個数制約のフォーマットエラー] */
	public final static int CARDINALITY_FORMAT_ERROR_TYPE = 11;

	/**
	 * Type 11: checkCardinalityFormat rejected the cardinality string, and the two consistency
	 * tests are skipped for that slot.
	 */
	public final static String CARDINALITY_FORMAT_ERROR_MES = "個数制約のフォーマットエラー";

	/* Type : 12 [上位スロットで設定された個数制約チェック] */
	public final static int CARDINALITY_CONSISTENCY_ERROR_TYPE = 12;

	/**
	 * Type 12: both the plain and the extended cardinality tests failed against the inherited slot
	 * and its siblings.
	 */
	public final static String CARDINALITY_CONSISTENCY_ERROR_MES = "上位スロットで設定された個数制約に違反しています";

	/* Type : 13 [上位スロットで設定された個数制約チェック] [警告] */
	public final static int CARDINALITY_CONSISTENCY_WARNING_TYPE = 13;

	public final static String CARDINALITY_CONSISTENCY_WARNING_MES = "[警告]:上位スロットで設定された個数制約に違反する可能性があります";

	/* Type : 14 [属性中に同一名があるかをチェック] */
	public final static int OVERLAPPING_ROLE_NAME_ERROR_TYPE = 14;

	/**
	 * Type 14: slots of one dependent concept share a role name and also share a class constraint;
	 * this error is created with kind 1.
	 */
	public final static String OVERLAPPING_ROLE_NAME_ERROR_MES = "同一コンテキスト内でロール名が重複しています";

	/* Type : 15 [属性中に同一名があるかをチェック] [警告] */
	public final static int OVERLAPPING_ROLE_NAME_WARNING_TYPE = 15;

	/**
	 * Type 15, kind 1: the role name is shared but the class constraints differ.
	 */
	public final static String OVERLAPPING_ROLE_NAME_WARNING_MES = "[警告]:同一コンテキスト内でロール名が重複しています";

	/* Type : 16 [スロットタイプのフォーマットエラー] */
	public final static int SLOT_KIND_FORMAT_ERROR_TYPE = 16;

	/**
	 * Type 16: the slot kind is null or is not one of the three strings that checkSlotKindFormat
	 * accepts.
	 */
	public final static String SLOT_KIND_FORMAT_ERROR_MES = "スロット種別が正しく設定されていません";

	/* Type : 17 [上位スロットで設定されたスロットタイプのチェック] */
	public final static int SLOT_INHERITANCE_OF_SLOT_KIND_ERROR_TYPE = 17;

	/**
	 * Type 17, kind 1: the slot kind is valid but differs from the kind of the inherited slot.
	 */
	public final static String SLOT_INHERITANCE_OF_SLOT_KIND_ERROR_MES = "[警告]:上位スロットで設定されたスロット種別と異なります";

	/* Type : 18 [上位スロットと自身のスロットが重複したロール名をもつかチェック] */
	public final static int OVERLAPPING_SUB_ROLE_NAME_WARNING_TYPE = 18;

	/**
	 * Type 18, kind 1: a slot renamed against its direct inherited slot reuses the role name of a
	 * farther ancestor slot.
	 */
	public final static String OVERLAPPING_SUB_ROLE_NAME_WARNING_MES = "[警告]:上位スロットのロール名と重複しています";

	/* Type : 21 [上位スロットがオントロジー内に定義されているかチェック] */
	public final static int SUPER_SLOT_NOT_EXISTED_ERROR_TYPE = 21;

	/**
	 * Type 21: the owner of the inherited slot fails the slot form of isExistedInOntology; the
	 * rest of the inheritance checks for that slot are skipped.
	 */
	public final static String SUPER_SLOT_NOT_EXISTED_ERROR_MES = "上位スロットがオントロジー内に定義されていません";

	/* Type : 22 [上位スロットで定義されたクラス制約と現在の継承関係が合っているかチェック] */
	public final static int SLOT_INHERITANCE_OF_CLASS_CONSTRAINT_ERROR_TYPE = 22;

	/**
	 * Type 22: the parent slot's class constraint does not hold the inherited slot; the same
	 * result may be switched in place to type 26.
	 */
	public final static String SLOT_INHERITANCE_OF_CLASS_CONSTRAINT_ERROR_MES = "上位スロットの情報が正しく設定されていません [クラス制約からの継承]";

	/* Type : 23 [上位スロットが継承関係を持つ概念・スロットに所属しているかチェック] */
	public final static int SLOT_INHERITANCE_OF_CONCEPT_ERROR_TYPE = 23;

	/**
	 * Type 23: the owner concepts of the slot and of its inherited slot are unrelated by equality,
	 * isDescendantConcept or isExtendedAncestorConcept.
	 */
	public final static String SLOT_INHERITANCE_OF_CONCEPT_ERROR_MES = "上位スロットの情報が正しく設定されていません [上位概念からの継承]";

	/* Type : 24 [上位スロットが継承関係を持つ上位スロットとセットで構成されているかチェック] */
	public final static int SLOT_INHERITANCE_OF_SLOT_ERROR_TYPE = 24;

	/**
	 * Type 24: the parent slot does not have the inherited slot's parent among its ancestor slots.
	 */
	public final static String SLOT_INHERITANCE_OF_SLOT_ERROR_MES = "上位スロットの情報が正しく設定されていません [上位スロットからの継承]";

	/* Type : 25 [自身と上位スロットが継承関係を持つかチェック] */
	public final static int INHERITANCE_OF_SUPER_SLOT_ERROR_TYPE = 25;

	/**
	 * Type 25: the parent slot's own inheritance fails the boolean
	 * checkConsistencyOfSlotInheritance.
	 */
	public final static String INHERITANCE_OF_SUPER_SLOT_ERROR_MES = "上位スロットの情報が正しく設定されていません";

	/* Type : 26 [上位スロットで定義されたクラス制約と現在の継承関係が合っているかチェック] [警告] */
	public final static int SLOT_INHERITANCE_OF_CLASS_CONSTRAINT_WARNING_TYPE = 26;

	/**
	 * Type 26, kind 1: the type 22 case in which the constraint concept holds slots found for the
	 * inherited slot.
	 */
	public final static String SLOT_INHERITANCE_OF_CLASS_CONSTRAINT_WARNING_MES = "[警告]:上位スロットの情報が正しくない可能性があります [クラス制約からの継承]";

	/* Type : 27 [自身と上位スロットが継承関係を持つかチェック] [警告] */
	public final static int SLOT_INHERITANCE_OF_SUPER_SLOT_WARNING_TYPE = 27;

	/**
	 * Type 27, kind 1: an intermediate slot or concept on the climb towards the inherited slot's
	 * parent or owner already has a matching slot.
	 */
	public final static String SLOT_INHERITANCE_OF_SUPER_SLOT_WARNING_MES = "[警告]:上位スロットの情報が正しくない可能性があります [上位スロットからの継承]";

	/* Type : 28 [依存スロットの継承関係をチェック] */
	public final static int INHERITANCE_OF_DEPENDENT_SLOT_ERROR_TYPE = 28;

	/**
	 * Type 28: the parent slot relates to the inherited slot's parent neither by isAncestorSlot
	 * nor by isExtendedAncestorSlot.
	 */
	public final static String INHERITANCE_OF_DEPENDENT_SLOT_ERROR_MES = "上位スロットの情報が正しく設定されていません [依存スロットの継承関係の違反]";

	/* Type : 31 [スロットのクラス制約の参照する概念の定義チェック] */
	public final static int CLASS_CONSTRAINT_NOT_EXISTED_ERROR_TYPE = 31;

	/**
	 * Type 31: a class constraint concept is null or absent from the ontology, and it is none of
	 * the exempt value, Any, whole, blank or role holder cases.
	 */
	public final static String CLASS_CONSTRAINT_NOT_EXISTED_ERROR_MES = "クラス制約で参照している概念が定義されていません";

	/* Type : 32 [上位スロットに定義されたクラス制約と現在のクラス制約の整合がとれているかチェック] */
	public final static int CLASS_CONSTRAINT_CONSISTENCY_ERROR_TYPE = 32;

	/**
	 * Type 32: a class constraint does not fit the constraint set on the inherited slot.
	 */
	public final static String CLASS_CONSTRAINT_CONSISTENCY_ERROR_MES = "上位スロットで設定されたクラス制約に違反しています";

	/* Type : 33 [上位スロットに定義されたクラス制約と現在のクラス制約の整合がとれているかチェック] [警告] */
	public final static int CLASS_CONSTRAINT_CONSISTENCY_WARNING_TYPE = 33;

	/**
	 * Type 33, kind 1: the constraint reaches the inherited constraint only through IS-A
	 * ancestors.
	 */
	public final static String CLASS_CONSTRAINT_CONSISTENCY_WARNING_MES = "[警告]:上位スロットで設定されたクラス制約に違反する可能性があります [IS-A継承概念による特殊化]";

	/* Type : 34 [クラス制約にロールホルダーが自身のスロットを参照していないかチェック] */
	public final static int CLASS_CONSTRAINT_DEFINITION_ERROR_TYPE = 34;

	/**
	 * Type 34: the constraint concept is the slot's own role holder.
	 */
	public final static String CLASS_CONSTRAINT_DEFINITION_ERROR_MES = "クラス制約にスロット自身のロールホルダーが指定されています";

	/* Type : 35 [RoleHolderのプレイヤーの定義をチェック] [警告] */
	public final static int CLASS_CONSTRAINT_DEFINITION_WARNING_TYPE = 35;

	/**
	 * Type 35, kind 1: an undefined constraint concept that is a role holder.
	 */
	public final static String CLASS_CONSTRAINT_DEFINITION_WARNING_MES = "[警告]:クラス制約に指定したロールホルダーのプレイヤーが定義されていません";

	/* Type : 41 [関係概念リンク数チェック] */
	public final static int LINK_COUNT_ERROR_TYPE = 41;

	/**
	 * Type 41: the number of links for a relation slot falls outside that slot's cardinality
	 * range.
	 */
	public final static String LINK_COUNT_ERROR_MES = "関係概念リンクのリンク数が関係概念の定義に違反しています";

	/* Type : 42 [関係概念リンクのクラス制約チェック] */
	public final static int LINK_CLASS_CONSTRAINT_ERROR_TYPE = 42;

	/**
	 * Type 42: a linked slot's constraint does not match the relation slot's Any constraint.
	 */
	public final static String LINK_CLASS_CONSTRAINT_ERROR_MES = "関係概念リンクのスロットのクラス制約に違反しています";

	/* Type : 43 [基本関係概念のリンク数が２以上あるかをチェック] */
	public final static int LINK_RELAITON_ERROR_TYPE = 43;

	/**
	 * Type 43: the link has fewer than two slot relations.
	 */
	public final static String LINK_RELAITON_ERROR_MES = "関係リンクが壊れています";

	/* Type : 44 [関係リンクの関係概念が存在するかをチェック] */
	public final static int LINK_RELAITON_CONCEPT_ERROR_TYPE = 44;

	/**
	 * Type 44: the link has no relation concept.
	 */
	public final static String LINK_RELAITON_CONCEPT_ERROR_MES = "関係リンクの関係概念が存在しません";

	/* Type : 51 [制約値がスロットの定義域に存在するかチェック] */
	public final static int INVALID_VALUE_ERROR_TYPE = 51;

	/**
	 * Type 51: setValue on a value concept threw InvalidValueException for a constraint value.
	 */
	public final static String INVALID_VALUE_ERROR_MES = "不正な制約値が指定されています [クラス制約値の違反]";

	/* Type : 53 [sameAs関係のクラス制約概念が同じかをチェック] */
	public final static int SAME_AS_RELATION_ERROR_TYPE = 53;

	/**
	 * Type 53: the constraints of the two slots in a sameAs link are neither the same nor related.
	 */
	public final static String SAME_AS_RELATION_ERROR_MES = "\"sameAs\"関係にあるスロットのクラス制約概念が同じではありません [sameAs関係の違反]";

	/* Type : 54 [sameAs関係が親子関係ではないかをチェック] [警告] */
	public final static int SAME_AS_RELATION_WARNING_TYPE = 54;

	/**
	 * Type 54, kind 1: the sameAs constraints are single concepts in an ancestor relation.
	 */
	public final static String SAME_AS_RELATION_WARNING_MES = "[警告]:\"sameAs\"関係にあるスロットのクラス制約概念が親子関係にあります [sameAs関係の違反の可能性]";

	/* Type : 55 [sameAs関係が例外パターン] [警告] */
	public final static int SAME_AS_RELATION_WARNING_TYPE_2 = 55;

	/**
	 * Type 55, kind 1: at least one side of the sameAs link is an OR constraint and the two sides
	 * overlap or are related.
	 */
	public final static String SAME_AS_RELATION_WARNING_MES_2 = "[警告]:\"sameAs\"関係にあるスロットのクラス制約概念に例外があります [sameAs関係の違反の可能性]";

	/* Type : 56 [equal関係の制約値が等しいかをチェック] */
	public final static int EQUAL_RELATION_ERROR_TYPE = 56;

	/**
	 * Type 56: the values in an equal link parse to different doubles.
	 */
	public final static String EQUAL_RELATION_ERROR_MES = "\"equal\"関係にあるスロットの制約値が違反しています [equal関係の違反]";

	/* Type : 57 [not-equal関係の制約値が異なるかをチェック] */
	public final static int NOT_EQUAL_RELATION_ERROR_TYPE = 57;

	/**
	 * Type 57: the values in a not-equal link parse to the same double.
	 */
	public final static String NOT_EQUAL_RELATION_ERROR_MES = "\"not-equal\"関係にあるスロットの制約値が違反しています [not-equal関係の違反]";

	/* Type : 58 [ルート概念がAny概念でないかをチェック] [警告] */
	public final static int ANY_CONCEPT_ERROR_TYPE = 58;

	/**
	 * Type 58, kind 1: a root concept other than Any exists while Any itself is not among the
	 * roots.
	 */
	public final static String ANY_CONCEPT_ERROR_MES = "[警告]:Any概念以外にルート概念が存在しています";

	/* Type : 61 [制約値がインスタンス概念になっていないかチェック] [警告] */
	public final static int CONCEPT_VALUE_WARNING_TYPE = 61;

	/**
	 * Type 61, kind 1: a constraint value names a concept whose isUnique is false.
	 */
	public final static String CONCEPT_VALUE_WARNING_MES = "[警告]:制約値に概念が設定されています [クラス制約値の違反]";

	/* Type : 62 [制約値のインスタンスが定義されているかチェック] [警告] */
	public final static int INSTANCE_VALUE_WARNING_TYPE = 62;

	/**
	 * Type 62, kind 1: no concept is found for the constraint value, with or without a leading
	 * "#".
	 */
	public final static String INSTANCE_VALUE_WARNING_MES = "[警告]:制約値のインスタンスが定義されていません [クラス制約値の違反]";

	/* Type : 63 [インスタンスがクラス制約に違反しないかをチェック] */
	public final static int INSTANCE_VALUE_ERROR_TYPE = 63;

	/**
	 * Type 63: a "#" value names a unique concept that is not related to the slot's constraint
	 * concept.
	 */
	public final static String INSTANCE_VALUE_ERROR_MES = "制約値のインスタンスがクラス制約に違反しています [クラス制約値の違反]";

	/**
	 * デフォルトのコンストラクタ
	 */
	public HZValidationReasoner() {
		// Both lists start empty; the bind methods are the only code here that adds to them.
		_ontologyList = new ArrayList<Ontology>();
		_modelList = new ArrayList<Model>();

		// The field is typed as ReasonerReport but holds a ValidationReport; every execute call
		// merges into this one instance.
		_report = new ValidationReport();
	}

	/* (非 Javadoc)
	 * @see jp.bralelor.reasoner.HZReasoner#bindOntology(jp.bralelor.core.Ontology)
	 */
	public HZReasoner bindOntology(Ontology ontology) {
		// An ontology already bound makes the method return null instead of this, so callers that
		// chain bind calls must handle null; a new ontology is loaded if needed and then appended.
		if (_ontologyList.contains(ontology)) {
			return null;
		}
		// Loading happens before the add, so an HZOntology is loaded when the checks read it; a
		// null argument is not filtered out and is stored as given.
		_ontologyList.add(checkOntologyLoaded(ontology));
		return this;
	}

	/* (非 Javadoc)
	 * @see jp.bralelor.reasoner.HZReasoner#bindModel(jp.bralelor.core.Model)
	 */
	public HZReasoner bindModel(Model model) {
		// Same contract as bindOntology: a duplicate model returns null, and a new one is loaded
		// if needed and then stored.
		if (_modelList.contains(model)) {
			return null;
		}
		_modelList.add(checkModelLoaded(model));
		return this;
	}

	/**
	 * Ontologyがロードされているかチェックする/未ロードの場合はロードする/既にロードされている場合はそのまま返す
	 *
	 * @param ontology
	 * @return
	 */
	private Ontology checkOntologyLoaded(Ontology ontology) {
		// Only HZOntology instances that report not loaded are loaded; other Ontology
		// implementations and null pass through unchanged, and the same object is always returned.
		if (ontology != null && ontology instanceof HZOntology && !((HZOntology)ontology).isLoaded()) {
			((HZOntology)ontology).load();
		}
		return ontology;
	}

	/**
	 * Modelがロードされているかチェックする/未ロードの場合はロードする/既にロードされている場合はそのまま返す
	 *
	 * @param model
	 * @return
	 */
	private Model checkModelLoaded(Model model) {
		// Mirrors checkOntologyLoaded for HZModel: load runs only when isLoaded is false, and the
		// argument is returned as is.
		if (model != null && model instanceof HZModel && !((HZModel)model).isLoaded()) {
			((HZModel)model).load();
		}
		return model;
	}

	/**
	 * 妥当性チェック結果を生成する
	 *
	 * @param object
	 * @param mes
	 * @param type
	 * @param vtype
	 * @return
	 */
	protected ValidationResult createValidationResult(HozoObject object, String mes,
			int type, int vtype) {
		// vtype goes to the constructor while type becomes the result type; callers later attach
		// related objects with addHozoObject, and one branch switches type, kind and message on an
		// existing result.
		ValidationResult result = new ValidationResult(vtype);
		result.setHozoObject(object);
		result.setMessage(mes);
		result.setResultType(type);
		return result;
	}

	/**
	 * 妥当性チェックを実行する
	 */
	public ReasonerReport execute() {
		// Each bound ontology gets all twelve checks in this fixed order; the order only decides
		// the sequence of results inside _report, since no check reads another's output.
		Iterator<Ontology> it = _ontologyList.iterator();
		while (it.hasNext()) {
			Ontology ont = it.next();
			if (isDebug) System.out.println("checking Ontology : \""
					+ ont.getLabel() + "\"");
			if (isDebug) System.out.println("...checking overlap of Label");
			// checkOverlappingLabel also runs the role holder name check, because it passes its
			// label map on to checkOverlappingRoleHolder.
			ReasonerReport report = checkOverlappingLabel(ont);
			if (report != null) {
				_report.addResultsInReport(report);
			}
			if (isDebug) System.out
					.println("...checking consistency of \"is-a\" Relation");
			// Every check returns null when it finds nothing, so each call is followed by a null
			// test before merging.
			report = checkConsistencyOfIsaRelation(ont);
			if (report != null) {
				_report.addResultsInReport(report);
			}
			if (isDebug) System.out.println("...checking consistency of Cardinality");
			report = checkConsistencyOfCardinality(ont);
			if (report != null) {
				_report.addResultsInReport(report);
			}
			if (isDebug) System.out.println("...checking overlap of Role Name");
			report = checkOverlappingRoleName(ont);
			if (report != null) {
				_report.addResultsInReport(report);
			}
			if (isDebug) System.out.println("...checking overlap of Role Name(2)");
			report = checkOverlappingSubRoleName(ont);
			if (report != null) {
				_report.addResultsInReport(report);
			}
			if (isDebug) System.out
					.println("...checking consistency of Slot inheritance");
			report = checkConsistencyOfSlotInheritance(ont);
			if (report != null) {
				_report.addResultsInReport(report);
			}
			if (isDebug) System.out
					.println("...checking consistency of Class Constraint");
			// Class constraint consistency runs after slot inheritance; both scan all slots
			// independently, so one slot can collect results from both.
			report = checkConsistencyOfClassConstraint(ont);
			if (report != null) {
				_report.addResultsInReport(report);
			}
			if (isDebug) System.out.println("...checking link count of RC-Relations");
			report = checkLinkCountOfRCRelation(ont);
			if (report != null) {
				_report.addResultsInReport(report);
			}
			if (isDebug) System.out
					.println("...checking Class Constraint of RC-Relations");
			report = checkClassConstraintOfRCRelation(ont);
			if (report != null) {
				_report.addResultsInReport(report);
			}
			if (isDebug) System.out.println("...checking invalid value for Datatype");
			report = checkInvalidConstraintValue(ont);
			if (report != null) {
				_report.addResultsInReport(report);
			}
			if (isDebug) System.out.println("...checking Basic-RC-Relations");
			// checkBasicRelationConceptRelations also reports links whose relation concept is
			// null, which the two link checks before it skip.
			report = checkBasicRelationConceptRelations(ont);
			if (report != null) {
				_report.addResultsInReport(report);
			}
			if (isDebug) System.out.println("...checking Any Concept");
			report = checkAnyConcept(ont);
			if (report != null) {
				_report.addResultsInReport(report);
			}
		}
		// The same _report instance is returned on every call, holding results from all ontologies
		// and from every earlier run.
		return _report;
	}

	/**
	 * 概念ラベルの重複に関するチェック
	 *
	 * @param ont
	 * @return 見つかったエラーを含むレポート（エラーがなければnull）
	 */
	public ReasonerReport checkOverlappingLabel(Ontology ont) {
		// The first concept seen with a label is kept in the map, and each later concept with that
		// label gets its own result that also names the kept concept; three concepts labelled "A"
		// give two results, both pointing back to the first.
		ValidationReport report = new ValidationReport();
		// データをいれておくべきハッシュ
		HashMap<String, Concept> hash = new HashMap<String, Concept>();
		// 一覧の概念を検索データに登録
		List<Concept> concepts = ont.getConcepts(BasicConcept.CONCEPT_TYPE);
		// Only concepts of BasicConcept.CONCEPT_TYPE enter the map here; role holder names are
		// compared afterwards against this same map.
		Iterator<Concept> it = concepts.iterator();
		while (it.hasNext()) {
			Concept con = it.next();
			String label = con.getLabel();
			if (hash.containsKey(label)) {
				ValidationResult result = createValidationResult(con, "概念ラベルがオントロジー内で重複しています : \""
						+ label + "\"",
						OVERLAPPING_LABEL_TYPE, 0);
				result.addHozoObject(hash.get(label));
				report.addResult(result);
			} else {
				hash.put(label, con);
			}
		}
		// The label map is handed on so that role holder names are checked against basic concept
		// labels as well; the callee copies it before adding role holders.
		ReasonerReport subReport = checkOverlappingRoleHolder(ont, hash);
		if (subReport!= null)
			report.addResultsInReport(subReport);
		// An empty report turns into null, so callers can tell "nothing found" from a report
		// without checking its count.
		if (report.getResultCount() == 0) {
			report = null;
		}
		hash = null;
		return report;
	}

	/**
	 * 2つのロールホルダーの従属関係をチェックする
	 *
	 * @param rh1
	 * @param rh2
	 * @return 
	 */
	private boolean checkRoleHoldersRelation(RoleHolder rh1, RoleHolder rh2) {
		// Two role holders count as related only when both have a dependent slot and those slots
		// are equal, one lies in the other's ancestor list, or either slot's inherited slot lies
		// in the other's ancestor list; if either dependent slot is null the result is false, so
		// same-named role holders without dependent slots are always reported.
		Slot slot1 = rh1.getDependentSlot();
		Slot slot2 = rh2.getDependentSlot();

		if (slot1 != null && slot2 != null) {
			List<Slot> ansSlotList1 = slot1.getAncestorSlotList();
			List<Slot> ansSlotList2 = slot2.getAncestorSlotList();
			if (slot1.equals(slot2) || ansSlotList1.contains(slot2)
					|| ansSlotList2.contains(slot1)) {
				return true;
			} else {
				// Second test for slots that are not in a direct line: if S1 and S2 both inherit
				// from P, then S1's inherited slot P appears in S2's ancestor list and the pair
				// counts as related.
				Slot pSlot1 = slot1.getInheritedSlot();
				Slot pSlot2 = slot2.getInheritedSlot();
				if (pSlot1 != null && ansSlotList2.contains(pSlot1)) {
					return true;
				}
				if (pSlot2 != null && ansSlotList1.contains(pSlot2)) {
					return true;
				}

			}
		}
		return false;
	}

	/**
	 * is-a関係に関するチェック
	 *
	 * @param ont
	 * @return 見つかったエラーを含むレポート（エラーがなければnull）
	 */
	public ReasonerReport checkConsistencyOfIsaRelation(Ontology ont) {
		// Four independent tests run on each basic concept, so one concept can produce several
		// results in one pass.
		ValidationReport report = new ValidationReport();
		List<Concept> concepts = ont.getConcepts(BasicConcept.CONCEPT_TYPE);
		Iterator<Concept> it = concepts.iterator();
		while (it.hasNext()) {
			Concept con = it.next();
			// 自身が自身の上位概念になっているか
			if (con != null && con.getUpperConcept() != null
					&& con.isAncestorConcept(con)) {
				// Self-loop on the is-a side; the upper-concept guard limits isAncestorConcept to
				// concepts that have a parent at all.
				ValidationResult result = createValidationResult(con,
						"既に上位概念として指定されています [is-a関係のループ] : \""
								+ con.getLabel() + "\"",
						IS_A_RELATION_LOOP_TYPE, 0);
				report.addResult(result);
			}
			// The same self-loop test on the IS-A side, gated by hasExtendedUpperConcept.
			if (con != null && con.hasExtendedUpperConcept()
					&& con.isExtendedUpperConcept(con)) {
				ValidationResult result = createValidationResult(con,
						"既に上位概念として指定されています [IS-A関係のループ] : \""
								+ con.getLabel() + "\"",
						W_IS_A_RELATION_LOOP_TYPE, 0);
				report.addResult(result);
			}

			// 祖先概念がIS-A関係の下位概念にもなっているか
			if (con != null && con.hasExtendedLowerConcept()) {
				// One result is made per is-a ancestor that is also reachable as an IS-A lower
				// concept, so a concept inside a mixed loop can yield several type 6 results.
				List<Concept> ansConList = con.getAncestorConceptList();
				for (int i = 0; i < ansConList.size(); i++) {
					Concept upCon = ansConList.get(i);
					if (upCon != null
							&& con.getAllExtendedLowerConcepts().contains(upCon)) {
						ValidationResult result = createValidationResult(con,
								"既に上位概念として指定されています [is-a関係とIS-A関係のループ] : \""
										+ con.getLabel() + "\"",
								IS_A_W_IS_A_RELATION_LOOP_TYPE,
								0);
						result.addHozoObject(upCon);
						// Only WeakIsaRelation entries from this concept as upper to the ancestor
						// as lower are attached; when the ancestor is an indirect IS-A descendant
						// no direct relation matches and the result carries just the two concepts.
						List<Relation> relaitons = con.getRelationList();
						for (int j = 0; j < relaitons.size(); j++) {
							Relation relation = relaitons.get(j);
							if (relation != null
									&& relation instanceof WeakIsaRelation) {
								Concept tmpErrorUpperCon = ((WeakIsaRelation) relation)
										.getUpperConcept();
								Concept tmpErrorLowerCon = ((WeakIsaRelation) relation)
										.getLowerConcept();
								if (tmpErrorUpperCon != null
										&& tmpErrorLowerCon != null
										&& tmpErrorUpperCon.equals(con)
										&& tmpErrorLowerCon.equals(upCon)) {
									result.addHozoObject(relation);
								}
							}
						}
						report.addResult(result);
					}
				}
			}

			// is-a関係の上位概念を持たないのにIS-A関係の上位概念を持つか
			if (con != null && con.getUpperConcept() == null
					&& con.hasExtendedUpperConcept()) {
				// An IS-A parent without any is-a parent; the attached relations are the
				// WeakIsaRelations whose lower concept is this concept, which points the user at
				// each offending link.
				ValidationResult result = createValidationResult(con,
						"上位概念を持たない概念との間にIS-A関係が存在します [IS-A成立条件違反] : \""
								+ con.getLabel() + "\"",
						W_IS_A_RELATION_ERROR_TYPE, 0);
				List<Relation> relaitons = con.getRelationList();
				for (int i = 0; i < relaitons.size(); i++) {
					Relation relation = relaitons.get(i);
					if (relation != null && relation instanceof WeakIsaRelation) {
						Concept tmpErrorCon = ((WeakIsaRelation) relation)
								.getLowerConcept();
						if (tmpErrorCon != null && tmpErrorCon.equals(con)) {
							result.addHozoObject(relation);
						}
					}
				}
				report.addResult(result);
			}

			// is-a関係とIS-A関係が重複して定義されているかチェック
			if (con != null && con.hasExtendedUpperConcept()) {
				// The is-a upper concept is looked for among the IS-A upper concepts; if found,
				// the result carries that upper concept and the WeakIsaRelation running from it to
				// this concept.
				Concept upCon = con.getUpperConcept();
				if (upCon != null && con.getExtendedUpperConcepts().contains(upCon)) {
					ValidationResult result = createValidationResult(con,
							"is-a関係とIS-A関係が重複して定義されています : \""
									+ con.getLabel() + "\"",
							OVERLAPPING_W_IS_A_RELATION_WARNING_TYPE,
							1);
					result.addHozoObject(upCon);
					List<Relation> relaitons = con.getRelationList();
					for (int i = 0; i < relaitons.size(); i++) {
						Relation relation = relaitons.get(i);
						if (relation != null && relation instanceof WeakIsaRelation) {
							Concept tmpErrorUpperCon = ((WeakIsaRelation) relation)
									.getUpperConcept();
							Concept tmpErrorLowerCon = ((WeakIsaRelation) relation)
									.getLowerConcept();
							if (tmpErrorUpperCon != null
									&& tmpErrorLowerCon != null
									&& tmpErrorUpperCon.equals(upCon)
									&& tmpErrorLowerCon.equals(con)) {
								result.addHozoObject(relation);
							}
						}
					}
					report.addResult(result);
				}
			}
		}
		if (report.getResultCount() == 0) {
			report = null;
		}
		return report;
	}

	/**
	 * 同じ名称のロール名重複チェック(同一コンテキスト内で重複していないかチェック)
	 *
	 * @param ont
	 * @return 見つかったエラーを含むレポート（エラーがなければnull）
	 */
	public ReasonerReport checkOverlappingRoleName(Ontology ont) {
		// checkedSlots holds every slot already named in a result, so the other members of a group
		// do not raise a mirror result; for slots X and Y sharing role name and constraint, X
		// reports Y and Y is skipped later.
		ValidationReport report = new ValidationReport();
		List<Slot> checkedSlots = new ArrayList<Slot>();

		for (Slot slot : ont.getSlots()) {
			Concept ownerConcept = slot.getOwnerConcept();
			// Slots owned by relation concepts are never compared here.
			if (!checkedSlots.contains(slot)
					&& !(ownerConcept instanceof RelationConcept)) {
				List<Slot> sameSlots = getSameRoleNameSlot(slot);
				if (sameSlots != null && sameSlots.size() > 0) {
					// Among the slots with the same role name, those that also share the class
					// constraint make an error; only when there are none does the weaker warning
					// follow.
					List<Slot> sameCCSlots = getSameClassConstSlot(slot, sameSlots);
					if (sameCCSlots != null && sameCCSlots.size() > 0) {
						ValidationResult result = createValidationResult(
								slot,
								"同一コンテキスト内でロール名が重複しています : \""
										+ slot.getRoleName() + "\"",
								OVERLAPPING_ROLE_NAME_ERROR_TYPE,
								1);
						for (int i = 0; i < sameCCSlots.size(); i++) {
							Slot errorSlot = sameCCSlots.get(i);
							if (errorSlot != null) {
								result.addHozoObject(errorSlot);
								checkedSlots.add(errorSlot);
							}
						}
						report.addResult(result);
						// continue skips the warning branch, so each group raises one result and
						// never both kinds.
						continue;
					}
					// Same role name but different constraints: a warning listing every same-named
					// slot, all of which are marked as checked.
					ValidationResult result = createValidationResult(slot,
							"[警告]:同一コンテキスト内でロール名が重複しています : \""
									+ slot.getRoleName() + "\"",
							OVERLAPPING_ROLE_NAME_WARNING_TYPE,
							1);
					for (int i = 0; i < sameSlots.size(); i++) {
						Slot warningSlot = sameSlots.get(i);
						if (warningSlot != null) {
							result.addHozoObject(warningSlot);
							checkedSlots.add(warningSlot);
						}
					}
					report.addResult(result);
				}
			}
		}
		if (report.getResultCount() == 0) {
			report = null;
		}
		return report;
	}

	/**
	 * 同一コンテキスト内で同じロール名を持つ他のスロットを取得する
	 *
	 * @param slot
	 * @return 同じロール名を持つスロットのリスト
	 */
	private List<Slot> getSameRoleNameSlot(Slot slot) {
		// Candidates come from the slot list of the slot's dependent concept, with the slot itself
		// left out by equals; the result is an empty list, not null, when nothing matches.
		if (slot == null) {
			return null;
		}
		List<Slot> rtnList = new ArrayList<Slot>();
		String roleName = slot.getRoleName();
		List<Slot> slotList = slot.getDependentConcept().getSlotList();
		if (slotList != null && slotList.size() > 0) {
			Iterator<Slot> it = slotList.iterator();
			while (it.hasNext()) {
				Slot tmpSlot = it.next();
				// Matching uses exact String equality of role names, so names that differ only in
				// case or spacing are treated as different.
				if (tmpSlot != null && !tmpSlot.equals(slot)
						&& tmpSlot.getRoleName().equals(roleName)) {
					rtnList.add(tmpSlot);
				}
			}
			return rtnList;
		}
		return rtnList;
	}

	/**
	 * 指定したスロットのリストのうち、クラス制約が同じスロットを取得する
	 *
	 * @param slot
	 * @param slotList
	 * @return クラス制約が同じスロットのリスト
	 */
	private List<Slot> getSameClassConstSlot(Slot slot, List<Slot> slotList) {
		// Keeps only the slots whose constraint concept equals the given slot's; a slot with a
		// null constraint never matches, and a null given constraint matches nothing.
		if (slot == null) {
			return null;
		}
		List<Slot> rtnList = new ArrayList<Slot>();
		Concept constCon = slot.getConstraintConcept();
		if (slotList != null && slotList.size() > 0) {
			Iterator<Slot> it = slotList.iterator();
			while (it.hasNext()) {
				Slot tmpSlot = it.next();
				Concept tmpConstCon = tmpSlot.getConstraintConcept();
				// The null test on tmpSlot comes after getConstraintConcept has already been
				// called on it, so the list passed in is expected to hold no null entries.
				if (tmpSlot != null && !tmpSlot.equals(slot) && tmpConstCon != null
						&& tmpConstCon.equals(constCon)) {
					rtnList.add(tmpSlot);
				}
			}
			return rtnList;
		}
		return rtnList;
	}

	/**
	 * 上位ロール名との重複があるかを調べる。警告。
	 * 
	 * @param ont
	 * @return 見つかったエラーを含むレポート（エラーがなければnull）
	 */
	public ReasonerReport checkOverlappingSubRoleName(Ontology ont) {
		// Looks only at slots whose role name differs from their direct inherited slot, then walks
		// the ancestor slots in list order: the first ancestor with a different name sets
		// hasChanged, and a later ancestor carrying the slot's own name raises the warning and
		// ends the walk.
		ValidationReport report = new ValidationReport();
		List<Slot> slots = ont.getSlotList();
		Iterator<Slot> it = slots.iterator();
		while (it.hasNext()) {
			Slot slot = it.next();
			String targetRoleName = slot.getRoleName();
			if (slot.getInheritedSlot() != null
					&& !slot.getInheritedSlot().getRoleName().equals(targetRoleName)) {
				List<Slot> ansSlotList = slot.getAncestorSlotList();
				if (ansSlotList != null && ansSlotList.size() > 0) {
					// With ancestors [P named "b", G named "a"] and the slot named "a", P sets
					// hasChanged and G then matches, giving one warning that names G.
					boolean hasChanged = false;
					Iterator<Slot> itit = ansSlotList.iterator();
					while (itit.hasNext()) {
						Slot ansSlot = itit.next();
						String ansRoleName = ansSlot.getRoleName();
						if (targetRoleName.equals(ansRoleName)) {
							// A match before any differing ancestor does not warn, because
							// hasChanged is still false at that point.
							if (hasChanged) {
								ValidationResult result = createValidationResult(
										slot,
										"[警告]:上位スロットのロール名と重複しています : \""
												+ slot.getRoleName() + "\"",
										OVERLAPPING_SUB_ROLE_NAME_WARNING_TYPE,
										1);
								result.addHozoObject(ansSlot);
								report.addResult(result);
								break;
							}
						} else {
							hasChanged = true;
						}
					}
				}
			}
		}
		if (report.getResultCount() == 0) {
			report = null;
		}
		return report;
	}

	/**
	 * 制約個数のチェック
	 * 
	 * @param ont
	 * @return 見つかったエラーを含むレポート（エラーがなければnull）
	 */
	public ReasonerReport checkConsistencyOfCardinality(Ontology ont) {
		// The format check comes first, and only well-formed strings reach the consistency tests;
		// an error is raised only when both the plain and the extended test fail.
		ValidationReport report = new ValidationReport();
		for (Slot slot : ont.getSlots()) {
			String strCardinality = slot.getSlotCardinality();
			if (!checkCardinalityFormat(strCardinality)) {
				ValidationResult result = createValidationResult(slot,
						"個数制約のフォーマットエラー : \"" + strCardinality + "\"",
						CARDINALITY_FORMAT_ERROR_TYPE, 0);
				report.addResult(result);
			} else if (!checkConsistencyOfCardinality(slot)
					&& !checkConsistencyOfCardinalityEx(slot)) {
				// The message puts the slot's cardinality before its inherited slot's, for example
				// "\"1..3\" ← \"0..2\""; the right side is left empty when there is no inherited
				// slot.
				String mes = "\"" + strCardinality + "\" ← ";
				if (slot.getInheritedSlot() != null) {
					mes += "\"" + slot.getInheritedSlot().getSlotCardinality() + "\"";
				}
				ValidationResult result = createValidationResult(slot,
						"上位スロットで設定された個数制約に違反しています : " + mes,
						CARDINALITY_CONSISTENCY_ERROR_TYPE,
						0);
				if (slot.getInheritedSlot() != null) {
					result.addHozoObject(slot.getInheritedSlot());
				}
				report.addResult(result);
			}
		}
		if (report.getResultCount() == 0) {
			report = null;
		}
		return report;
	}

	/**
	 * 個数制約のフォーマットチェック
	 * 
	 * @param strCardinality
	 * @return 
	 */
	private boolean checkCardinalityFormat(String strCardinality) {
		try {
			if (strCardinality == null || strCardinality.length() <= 0) {
				return false;
			} else {
				// Only the ends of the string are examined: a digit start with a digit or ".."
				// end, or a ".." start with a digit end, passes. "1..3", "2..", "..5" and "7"
				// pass; "", "a", "1." and ".." fail, and the middle is never looked at.
				int len = strCardinality.length();
				char first = strCardinality.charAt(0);
				char last = strCardinality.charAt(len - 1);
				String first2 = "";
				String last2 = "";
				// For a single character, first2 and last2 stay empty, so only the digit tests can
				// accept it.
				if (len > 1) {
					first2 = strCardinality.substring(0, 2);
					last2 = strCardinality.substring(len - 2, len);
				}
				// 先頭の文字が"0"〜"9"の場合
				if (Character.isDigit(first)) {
					// 終端の文字が"0"〜"9"または".."の場合はOK
					if (Character.isDigit(last) || last2.equals("..")) {
						return true;
					} else {
						return false;
					}

					// 先頭の文字が".."の場合
				} else if (first2.equals("..")) {
					// 終端の文字が"0"〜"9"の場合はOK
					if (Character.isDigit(last)) {
						return true;
					} else {
						return false;
					}

				} else {
					return false;
				}
			}
		} catch (Exception e) {
			// Any exception is printed and treated as a bad format.
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * スロットのタイプチェック
	 * 
	 * @param strKind
	 * @return 
	 */
	private boolean checkSlotKindFormat(String strKind) {
		// Exactly three strings pass, "p/o", "a/o" and "p/i", compared case-sensitively; null and
		// empty fail.
		try {
			if (strKind == null || strKind.length() <= 0) {
				return false;
			} else if (strKind.equals("p/o") || strKind.equals("a/o")
					|| strKind.equals("p/i")) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 制約個数に関して上位スロットと兄弟スロットで矛盾がないかを検査する。上位スロットがない場合は検査しない
	 * 
	 * @param slot
	 * @return 
	 */
	private boolean checkConsistencyOfCardinality(Slot slot) {
		// Sums the cardinality of every slot sharing this slot's inherited slot, including this
		// slot when it appears in the scanned list. A minimum of 0 adds nothing, and a maximum of
		// 99 or more is left out of the sum. The sums must satisfy parentMin <= sumMin and
		// parentMax >= sumMax.
		final int minCardinality = 0;
		final int maxCardinality = 99;
		Slot ihrSlot = slot.getInheritedSlot();
		if (ihrSlot != null) {
			int parMin = Slot.getMinimumSlotCardinality(ihrSlot);
			int parMax = Slot.getMaximumSlotCardinality(ihrSlot);
			int chiMin = 0;
			int chiMax = 0;
			List<Slot> sibringSlots = HZValidationReasoner.getSibringSlots(slot);
			Iterator<Slot> it = sibringSlots.iterator();
			while (it.hasNext()) {
				Slot tmpSlot = it.next();
				if (tmpSlot != null) {
					int tmpMin = Slot.getMinimumSlotCardinality(tmpSlot);
					if (tmpMin > minCardinality) {
						chiMin += tmpMin;
					}
					int tmpMax = Slot.getMaximumSlotCardinality(tmpSlot);
					if (tmpMax < maxCardinality) {
						chiMax += tmpMax;
					}
				}
			}
			// Parent 2..5 with siblings 1..2 and 1..2 gives sumMin 2 and sumMax 4, which passes;
			// siblings 1..3 and 1..3 give sumMax 6 > 5, which fails. A slot without an inherited
			// slot always passes.
			if (parMin <= chiMin && parMax >= chiMax) {
				return true;
			} else {
				return false;
			}
		}
		return true;
	}

	/**
	 * 制約個数に関して上位スロットの上位スロットまで含めて兄弟スロットと矛盾がないかを検査する
	 * 
	 * @param slot
	 * @return 
	 */
	private boolean checkConsistencyOfCardinalityEx(Slot slot) {
		// Builds the same sibling sums as checkConsistencyOfCardinality and then relaxes the test,
		// so the caller reports only when both tests fail.
		final int minCardinality = 0;
		final int maxCardinality = 99;
		Slot ihrSlot = slot.getInheritedSlot();
		if (ihrSlot != null) {
			int parMin = Slot.getMinimumSlotCardinality(ihrSlot);
			int parMax = Slot.getMaximumSlotCardinality(ihrSlot);
			int chiMin = 0;
			int chiMax = 0;
			List<Slot> sibringSlots = HZValidationReasoner.getSibringSlots(slot);
			Iterator<Slot> it = sibringSlots.iterator();
			while (it.hasNext()) {
				Slot tmpSlot = it.next();
				if (tmpSlot != null) {
					int tmpMin = Slot.getMinimumSlotCardinality(tmpSlot);
					if (tmpMin > minCardinality) {
						chiMin += tmpMin;
					}
					int tmpMax = Slot.getMaximumSlotCardinality(tmpSlot);
					if (tmpMax < maxCardinality) {
						chiMax += tmpMax;
					}
				}
			}
			// When the siblings' minima fall short of the parent minimum, the grandparent range is
			// tried first: with a grandparent present and parMax > sumMax, parMin is added to both
			// sums and checked against the grandparent's range.
			if (parMin > chiMin) {
				Slot ihrIhrSlot = ihrSlot.getInheritedSlot();
				if (ihrIhrSlot != null && parMax > chiMax) {
					int parParMin = Slot.getMinimumSlotCardinality(ihrIhrSlot);
					int parParMax = Slot.getMaximumSlotCardinality(ihrIhrSlot);
					chiMin += parMin;
					chiMax += parMin;
					if (parParMin <= chiMin && parParMax >= chiMax) {
						return true;
					}
				}
				// Otherwise the check passes when parMin <= sumMax <= parMax, or when both parMax
				// and sumMax reach 99. Parent 2..5 with one sibling 1..3 has sumMin 1 < 2 and no
				// grandparent, yet 2 <= 3 <= 5 passes, so no error is raised.
				if (parMin <= chiMax && parMax >= chiMax) {
					return true;
				} else if (parMax >= 99 && chiMax >= 99) {
					return true;
				} else {
					return false;
				}
			} else if (parMax < chiMax) {
				return false;
			} else {
				return true;
			}
		}
		return true;
	}

	/**
	 * 同じ上位スロットを持つ兄弟スロットをとってくる
	 *
	 * @param slot
	 * @return 
	 */
	private static List<Slot> getSibringSlots(Slot slot) {
		// Siblings of a slot of a slot come from its parent slot's list, and other siblings from
		// the owner concept's list. Only slots whose inherited slot equals this slot's are kept,
		// and the result is never null, empty when there is no inherited slot.
		List<Slot> slotList;
		List<Slot> tempList = new ArrayList<Slot>();
		Slot ihrSlot = slot.getInheritedSlot();
		if (ihrSlot != null) {
			if (slot.isSlotOfSlot()) {
				slotList = slot.getParentSlot().getSlotList();
			} else {
				slotList = slot.getOwnerConcept().getSlotList();
			}
			Iterator<Slot> it = slotList.iterator();
			while (it.hasNext()) {
				Slot tmpSlot = it.next();
				Slot tmpIhrSlot = tmpSlot.getInheritedSlot();
				if (tmpIhrSlot != null && ihrSlot.equals(tmpIhrSlot)) {
					tempList.add(tmpSlot);
				}
			}
			return tempList;
		}
		return tempList;
	}

	/**
	 * 上位スロットが正しく設定されているかを調べる
	 * 
	 * @param ont
	 * @return 見つかったエラーを含むレポート（エラーがなければnull）
	 */
	public ReasonerReport checkConsistencyOfSlotInheritance(Ontology ont) {
		// Only slots with an inherited slot are examined. The inherited slot must exist in the
		// ontology; after that, slots of slots are checked through their parent slot's chain and
		// other slots through their owner concepts, and the slot kind check closes each pass.
		ValidationReport report = new ValidationReport();
		for (Slot slot : ont.getSlots()) {
			// 上位スロットが指定されていれば以下の処理に進む
			Slot ihrSlot = slot.getInheritedSlot();
			if (slot != null && ihrSlot != null) {
				Concept constCon = slot.getConstraintConcept();
				// 上位スロットの調査

				if (!HZValidationReasoner.isExistedInOntology(ihrSlot, ont)) {
					// When the owner of the inherited slot is missing, the slot gets only this
					// error; continue skips the hierarchy checks and the kind check for it.
					ValidationResult result = createValidationResult(slot,
							"上位スロットがオントロジー内に定義されていません : \""
									+ ihrSlot.getSlotPath() + "\"",
							SUPER_SLOT_NOT_EXISTED_ERROR_TYPE,
							0);
					result.addHozoObject(ihrSlot);
					report.addResult(result);
					// The continue also stops a missing inherited slot from producing kind
					// warnings against an undefined slot.
					continue;
				} else if (slot.isSlotOfSlot() && (constCon != null || slot.isOrConstraintConcept())) {
					// The parent slot is not null-checked here; isSlotOfSlot being true is taken
					// to mean a parent slot exists.
					Slot parSlot = slot.getParentSlot();
					// If the parent slot does not relate to the inherited slot's parent by
					// isAncestorSlot, the code asks whether the inherited slot comes from the
					// parent's class constraint instead; failing that, it checks the parent slot's
					// own inheritance.
					Concept parConstCon = parSlot.getConstraintConcept();
					// 親スロットが上位スロットの親スロットを継承しているか
					if (!HZValidationReasoner.isInheritedFromUpperSlot(slot)
							&& !HZValidationReasoner.isInheritedFromExtendedUpperSlot(slot)) {
						// クラス制約での定義と比べる
						if (HZValidationReasoner.isInheritedFromClassConstraint(slot)
								|| HZValidationReasoner.isInheritedFromExtendedClassConstraint(slot)) {
							// クラス制約がORの場合
							if (parSlot.isOrConstraintConcept()) {
								// For an OR constraint on the parent, one member is enough: the
								// check passes when any member, raw or resolved through
								// getConcept, lists the inherited slot among its getAllSlotList or
								// getAllExtendedSlotList entries.
								Iterator<Concept> itit = parSlot.getConstraintConceptList()
										.iterator();
								// A member that is null, or that resolves to null, cannot set
								// isOK, so an OR list whose members all resolve to null always
								// gives type 22.
								boolean isOK = false;
								while (itit.hasNext()) {
									Concept orParConstCon = itit.next();
									Concept tmpOrParConstCon = getConcept(orParConstCon);
									if (orParConstCon != null
											&& tmpOrParConstCon != null
											&& (orParConstCon.getAllSlotList().contains(
													ihrSlot)
													|| orParConstCon
															.getAllExtendedSlotList()
															.contains(ihrSlot)
													|| tmpOrParConstCon.getAllSlotList()
															.contains(ihrSlot) || tmpOrParConstCon
													.getAllExtendedSlotList().contains(
															ihrSlot))) {
										isOK = true;
										break;
									}
								}
								if (!isOK) {
									String orConstConLabel = parSlot
											.getOrConstraintConceptLabel();
									String mes = "\"" + ihrSlot.getSlotPath()
											+ "\" isn't defined by \""
											+ orConstConLabel + "\"";
									ValidationResult result = createValidationResult(
											slot,
											"上位スロットの情報が正しく設定されていません [クラス制約からの継承] : "
													+ mes,
											SLOT_INHERITANCE_OF_CLASS_CONSTRAINT_ERROR_TYPE,
											0);
									result.addHozoObject(ihrSlot);
									report.addResult(result);
								}
							} else {
								// With a single constraint, the error is raised only when neither
								// the constraint concept nor its resolved concept holds the
								// inherited slot in either of its all-slot lists.
								Concept tmpParConstCon = getConcept(parConstCon);
								if (parConstCon != null
										&& (parConstCon == null
										|| (!parConstCon.getAllSlotList().contains(
												ihrSlot) && !parConstCon
												.getAllExtendedSlotList()
												.contains(ihrSlot)))
										&& (tmpParConstCon == null
										|| (!tmpParConstCon.getAllSlotList().contains(
												ihrSlot) && !tmpParConstCon
												.getAllExtendedSlotList()
												.contains(ihrSlot)))) {
									String mes = "\"" + ihrSlot.getSlotPath()
											+ "\" isn't defined by \""
											+ parConstCon.getLabel() + "\"";
									ValidationResult result = createValidationResult(
											slot,
											"上位スロットの情報が正しく設定されていません [クラス制約からの継承] : "
													+ mes,
											SLOT_INHERITANCE_OF_CLASS_CONSTRAINT_ERROR_TYPE,
											0);
									result.addHozoObject(ihrSlot);

									// ロール付き概念が特殊化されている場合は警告
									List<Slot> chiSlotList = Slot.getSlotList(
											parConstCon.getAllSlotList(), ihrSlot);
									// A null resolved concept gives an empty list instead of
									// calling into it.
									List<Slot> tmpChiSlotList = tmpParConstCon == null ? new ArrayList<Slot>() : Slot.getSlotList(
											tmpParConstCon.getAllSlotList(), ihrSlot);
									List<Slot> exChiSlotList = Slot.getSlotList(
											parConstCon.getAllExtendedSlotList(),
											ihrSlot);
									List<Slot> tmpExChiSlotList = tmpParConstCon == null ? new ArrayList<Slot>() : Slot
											.getSlotList(tmpParConstCon
													.getAllExtendedSlotList(), ihrSlot);
									// If any of the four lookups finds slots, the result just
									// built becomes warning 26 with kind 1 and a "specialized in"
									// message, and is still reported once.
									if (chiSlotList.size() > 0
											|| tmpChiSlotList.size() > 0
											|| exChiSlotList.size() > 0
											|| tmpExChiSlotList.size() > 0) {
										mes = "\""
												+ ihrSlot.getSlotPath()
												+ "\" is specialized in \""
												+ parConstCon.getLabel() + "\"";
										result
												.setMessage("[警告]:上位スロットの情報が正しくない可能性があります [クラス制約からの継承] : "
														+ mes);
										result.setResultType(SLOT_INHERITANCE_OF_CLASS_CONSTRAINT_WARNING_TYPE);
										result.setValidationResultType(1);
									}
									if (chiSlotList.size() > 0) {
										for (int i = 0; i < chiSlotList.size(); i++) {
											Slot chiSlot = chiSlotList.get(i);
											result.addHozoObject(chiSlot);
										}
									}
									// The resolved concept's slots are added only when it differs
									// from the raw constraint, so the same slots are not attached
									// twice.
									if (!parConstCon.equals(tmpParConstCon)
											&& tmpChiSlotList.size() > 0) {
										for (int j = 0; j < tmpChiSlotList.size(); j++) {
											Slot tmpChiSlot = tmpChiSlotList
													.get(j);
											result.addHozoObject(tmpChiSlot);
										}
									}
									if (exChiSlotList.size() > 0) {
										for (int i = 0; i < exChiSlotList.size(); i++) {
											Slot chiSlot = exChiSlotList.get(i);
											result.addHozoObject(chiSlot);
										}
									}
									if (!parConstCon.equals(tmpParConstCon)
											&& tmpExChiSlotList.size() > 0) {
										for (int j = 0; j < tmpExChiSlotList.size(); j++) {
											Slot tmpChiSlot = tmpExChiSlotList
													.get(j);
											result.addHozoObject(tmpChiSlot);
										}
									}

									report.addResult(result);
								}
							}
						}
						// クラス制約から継承していない場合
						else {
							// 親スロットの継承関係が正しくない場合
							if (parSlot.isSlotOfSlot()
									&& !checkConsistencyOfSlotInheritance(ont, parSlot)) {
								// The parent slot is itself a slot of a slot whose inheritance
								// fails the boolean check, so the error is blamed on the chain
								// above rather than on this slot.
								String mes = "\"" + ihrSlot.getSlotPath();
								if (parSlot.getConstraintConcept() != null) {
									mes += "\" isn't defined by \""
											+ parSlot.getConstraintConcept().getLabel() + "\"";
								}
								ValidationResult result = createValidationResult(
										slot,
										"上位スロットの情報が正しく設定されていません : "
												+ mes,
										INHERITANCE_OF_SUPER_SLOT_ERROR_TYPE,
										0);
								result.addHozoObject(ihrSlot);
								report.addResult(result);
							}
							// 依存スロットの継承関係が正しくない場合
							else if (slot.isSlotOfSlot() && ihrSlot.isSlotOfSlot()
									&& !parSlot.isAncestorSlot(ihrSlot.getParentSlot())
									&& !parSlot.isExtendedAncestorSlot(ihrSlot.getParentSlot())) {
								// Neither isAncestorSlot nor isExtendedAncestorSlot links the
								// parent slot to the inherited slot's parent, so the
								// dependent-slot error is raised with both paths in the message.
								String mes = "\"" + parSlot.getSlotPath();
								if (ihrSlot.getParentSlot() != null) {
									mes += "\" is not a \""
											+ ihrSlot.getParentSlot().getSlotPath() + "\"";
								}
								ValidationResult result = createValidationResult(
										slot,
										"上位スロットの情報が正しく設定されていません [依存スロットの継承関係の違反] : "
												+ mes,
										INHERITANCE_OF_DEPENDENT_SLOT_ERROR_TYPE,
										0);
								result.addHozoObject(ihrSlot);
								report.addResult(result);
							}
						}
					}
					// 上位スロットから継承している場合
					else {
						// Here the slot passed isInheritedFromUpperSlot or its IS-A twin; the
						// parent slot is checked again against the inherited slot's parent, and
						// this time only through isAncestorSlot.
						Slot ihrParSlot = ihrSlot.getParentSlot();
						// 1つしか上位になっていないパターン
						if (ihrParSlot != null
								&& !parSlot.isAncestorSlot(ihrParSlot)) {
							// A parent slot that reaches the inherited parent only through IS-A
							// lands here with type 24, since isAncestorSlot alone is used in this
							// branch.
							String mes = "\"" + parSlot.getSlotPath()
									+ "\" is not \""
									+ ihrParSlot.getSlotPath() + "\"";
							ValidationResult result = createValidationResult(
									slot,
									"上位スロットの情報が正しく設定されていません [上位スロットからの継承] : "
											+ mes,
									SLOT_INHERITANCE_OF_SLOT_ERROR_TYPE,
									0);
							result.addHozoObject(ihrSlot);
							report.addResult(result);
						}
						// 複数上位のパターン
						else if (ihrParSlot != null) {
							// Climbs the inherited-slot chain of the parent slot until the
							// inherited slot's parent is reached; at each step checkSlotList looks
							// for slots that already specialize or share the name of this slot.
							List<Slot> tmpSlotList = new ArrayList<Slot>();
							// If the chain never reaches ihrParSlot, the climb goes on to the top
							// of the chain and ends at null.
							Slot tmpInhParSlot = parSlot.getInheritedSlot();
							while (tmpInhParSlot != null
									&& !tmpInhParSlot.equals(ihrParSlot)) {
								List<Slot> tmpParSlotList = null;
								// The first step with any hit ends the climb, so the warning names
								// the nearest intermediate slot found; for P3 inheriting P2
								// inheriting P1, a matching child in P2 gives "specialized in" P2.
								tmpParSlotList = checkSlotList(tmpInhParSlot
										.getSlotList(), slot);
								if (tmpParSlotList != null) {
									tmpSlotList.addAll(tmpParSlotList);
								}
								if (tmpSlotList.size() > 0) {
									break;
								}
								tmpInhParSlot = tmpInhParSlot.getInheritedSlot();
							}
							// 途中の上位スロットで特殊化されている場合は警告
							if (tmpSlotList != null && tmpSlotList.size() > 0) {
								// tmpInhParSlot is not null here, because the list can be
								// non-empty only after a step that broke out of the loop.
								String mes = "\""
										+ ihrSlot.getSlotPath()
										+ "\" is specialized in \""
										+ tmpInhParSlot.getSlotPath() + "\"";
								ValidationResult result = createValidationResult(
										slot,
										"[警告]:上位スロットの情報が正しくない可能性があります [上位スロットからの継承] : "
												+ mes,
										SLOT_INHERITANCE_OF_SUPER_SLOT_WARNING_TYPE,
										1);
								result.addHozoObject(ihrSlot);
								for (int i = 0; i < tmpSlotList.size(); i++) {
									Slot chiSlot = tmpSlotList.get(i);
									result.addHozoObject(chiSlot);
								}
								report.addResult(result);
							}
						}
					}
				}

				// 上位概念の調査
				else {
					// The owner-concept branch resolves both owners through getConcept, so role
					// holders and operators are compared through the concepts they wrap.
					Concept ownerCon = slot.getOwnerConcept();
					Concept ihrOwnerCon = ihrSlot.getOwnerConcept();
					// 親概念が親子関係に無いか同一でないかチェック
					Concept tmpOwnerCon = getConcept(ownerCon);
					Concept tmpIhrOwnerCon = getConcept(ihrOwnerCon);
					// A null resolved owner skips the test altogether; otherwise equality,
					// isDescendantConcept or isExtendedAncestorConcept between the resolved owners
					// is enough to avoid type 23.
					if (tmpOwnerCon != null && !tmpOwnerCon.equals(tmpIhrOwnerCon)
							&& !tmpOwnerCon.isDescendantConcept(tmpIhrOwnerCon)
							&& !tmpOwnerCon.isExtendedAncestorConcept(tmpIhrOwnerCon)) {
						String mes = "\"" + ownerCon.getLabel() + "\" is not \""
								+ ihrOwnerCon.getLabel() + "\"";
						ValidationResult result = createValidationResult(slot,
								"上位スロットの情報が正しく設定されていません [上位概念からの継承] : "
										+ mes,
								SLOT_INHERITANCE_OF_CONCEPT_ERROR_TYPE,
								0);
						result.addHozoObject(ihrSlot);
						report.addResult(result);
					} else {
						// The climb follows only getUpperConcept, the is-a chain, from the owner
						// towards the inherited owner, raw or resolved, and checks each concept's
						// own slot list with checkSlotList.
						Concept tmpUpperConcept = ownerCon.getUpperConcept();
						if (tmpUpperConcept != null) {
							List<Slot> tmpSlotList = new ArrayList<Slot>();
							// An owner that reaches the inherited owner only through IS-A never
							// meets it on this climb, so the climb ends at the is-a root unless a
							// hit stops it first.
							while (tmpUpperConcept != null
									&& !tmpUpperConcept.equals(ihrOwnerCon)
									&& !tmpUpperConcept.equals(tmpIhrOwnerCon)) {
								List<Slot> tmpParSlotList = null;
								tmpParSlotList = checkSlotList(tmpUpperConcept
										.getSlotList(), slot);
								if (tmpParSlotList != null) {
									tmpSlotList.addAll(tmpParSlotList);
								}
								if (tmpSlotList.size() > 0) {
									break;
								}
								tmpUpperConcept = tmpUpperConcept.getUpperConcept();
							}
							// 複数上位のパターン
							if (tmpSlotList != null && tmpSlotList.size() > 0) {
								// The warning normally names the owner of the first slot found and
								// falls back to the concept where the climb stopped.
								Concept whCon = tmpUpperConcept;
								Slot tmpSlot = tmpSlotList.get(0);
								if (tmpSlot != null && tmpSlot.getOwnerConcept() != null) {
									whCon = tmpSlot.getOwnerConcept();
								}
								String mes = "\"" + ihrSlot.getSlotPath()
										+ "\" is specialized in \"" + whCon.getLabel()
										+ "\"";
								ValidationResult result = createValidationResult(
										slot,
										"[警告]:上位スロットの情報が正しくない可能性があります [上位スロットからの継承] : "
												+ mes,
										SLOT_INHERITANCE_OF_SUPER_SLOT_WARNING_TYPE,
										1);
								result.addHozoObject(ihrSlot);
								for (int i = 0; i < tmpSlotList.size(); i++) {
									Slot chiSlot = tmpSlotList.get(i);
									result.addHozoObject(chiSlot);
								}
								report.addResult(result);
							}
						}
					}
				}
				// The kind check runs for every slot that reached this point, after whichever
				// hierarchy branch applied.
				String kind = slot.getSlotKind();
				String ihrKind = ihrSlot.getSlotKind();
				// A null kind is reported on its own and then skipped, which also keeps the equals
				// call below from running on null.
				if (kind == null) {
					ValidationResult result = createValidationResult(
							slot,
							"スロット種別が正しく設定されていません : \""
									+ kind + "\"",
							SLOT_KIND_FORMAT_ERROR_TYPE,
							0);
					report.addResult(result);
					continue;
				}
				// A malformed kind gives only the format error, without comparing it against the
				// inherited slot's kind.
				if (!checkSlotKindFormat(kind)) {
					ValidationResult result = createValidationResult(
							slot,
							"スロット種別が正しく設定されていません : \""
									+ kind + "\"",
							SLOT_KIND_FORMAT_ERROR_TYPE,
							0);
					report.addResult(result);
				} else if (!kind.equals(ihrKind)) {
					// A message such as "\"p/o\" ← \"a/o\""; a null inherited kind still differs
					// and leaves the right side empty.
					String mes = "\"" + kind + "\" ← ";
					if (ihrKind != null) {
						mes += "\"" + ihrKind + "\"";
					}
					ValidationResult result = createValidationResult(slot,
							"[警告]:上位スロットで設定されたスロット種別と異なります : "
									+ mes,
							SLOT_INHERITANCE_OF_SLOT_KIND_ERROR_TYPE,
							1);
					result.addHozoObject(ihrSlot);
					report.addResult(result);
				}
			}
		}
		if (report.getResultCount() == 0) {
			report = null;
		}
		return report;
	}

	/**
	 * 上位スロットの有無を調べるメソッド
	 * 
	 * @param slotList，  slot
	 * @return List
	 */
	private List<Slot> checkSlotList(List<Slot> slotList, Slot slot) {
		// Returns the slots in the list other than the given slot's inherited slot that either
		// have an inherited slot and pass isAncestorSlot for that inherited slot, or carry the
		// given slot's role name; the result is never null.
		List<Slot> rtnList = new ArrayList<Slot>();
		List<Slot> tmpSlotList = slotList;
		if (tmpSlotList != null && tmpSlotList.size() > 0) {
			Iterator<Slot> it = tmpSlotList.iterator();
			while (it.hasNext()) {
				Slot tmpSlot = it.next();
				// The role-name test alone is enough, so a same-named slot counts even when it has
				// no inheritance link.
				if (tmpSlot != null && !tmpSlot.equals(slot.getInheritedSlot())
						&& ((tmpSlot.getInheritedSlot() != null && tmpSlot
								.isAncestorSlot(slot.getInheritedSlot())) || tmpSlot
								.getRoleName().equals(slot.getRoleName()))) {
					rtnList.add(tmpSlot);
				}
			}
			return rtnList;
		}
		return rtnList;
	}

	/**
	 * スロットの継承関係のみをチェックする
	 *
	 * @param ont,  slot
	 * @return 継承関係が正しければtrue
	 */
	private boolean checkConsistencyOfSlotInheritance(Ontology ont, Slot slot) {
		// A boolean version of the report method's hierarchy checks, with no messages, no warnings
		// and no kind check; every case that would give an error or a specialization warning there
		// returns false here.
		Slot ihrSlot = slot.getInheritedSlot();
		// 上位スロットが指定されていれば以下の処理に進む
		if (slot != null && ihrSlot != null) {
			// Unlike the report method, an OR constraint alone does not send a slot into the
			// parent-slot branch, since constCon must be non-null below.
			Concept constCon = slot.getConstraintConcept();
			// 上位スロットの調査
			if (!HZValidationReasoner.isExistedInOntology(ihrSlot, ont)) {
				return false;
			} else if (slot.isSlotOfSlot() && constCon != null) {
				Slot parSlot = slot.getParentSlot();
				Concept parConstCon = parSlot.getConstraintConcept();
				// 親スロットが上位スロットの親スロットを継承しているか
				if (!HZValidationReasoner.isInheritedFromUpperSlot(slot)
						&& !HZValidationReasoner.isInheritedFromExtendedUpperSlot(slot)) {
					// クラス制約での定義と比べる
					if (HZValidationReasoner.isInheritedFromClassConstraint(slot)
							|| HZValidationReasoner.isInheritedFromExtendedClassConstraint(slot)) {
						// クラス制約がORの場合はどれか1つのクラス制約でOKなら問題なし
						if (parSlot.isOrConstraintConcept()) {
							// OR constraints pass when any member, raw or resolved, holds the
							// inherited slot in its all-slot or all-extended-slot list, as in the
							// report method.
							Iterator<Concept> itit = parSlot.getConstraintConceptList()
									.iterator();
							boolean isOK = false;
							while (itit.hasNext()) {
								Concept orParConstCon = itit.next();
								Concept tmpOrParConstCon = getConcept(orParConstCon);
								if (orParConstCon != null
										&& tmpOrParConstCon != null
										&& (orParConstCon.getAllSlotList().contains(
												ihrSlot)
												|| orParConstCon.getAllExtendedSlotList()
														.contains(ihrSlot)
												|| tmpOrParConstCon.getAllSlotList()
														.contains(ihrSlot) || tmpOrParConstCon
												.getAllExtendedSlotList().contains(ihrSlot))) {
									isOK = true;
									break;
								}
							}
							if (!isOK) {
								return false;
							}
						} else {
							// A single constraint fails when neither the raw nor the resolved
							// concept holds the inherited slot.
							Concept tmpParConstCon = getConcept(parConstCon);
							if (parConstCon != null
									&& ((parConstCon == null
											|| (!parConstCon.getAllSlotList().contains(
													ihrSlot) && !parConstCon
													.getAllExtendedSlotList().contains(
															ihrSlot))) && (tmpParConstCon == null
											|| (!tmpParConstCon.getAllSlotList().contains(
													ihrSlot) && !tmpParConstCon
													.getAllExtendedSlotList().contains(
															ihrSlot))))) {
								return false;
							}
						}
					} else {
						// 親スロットもスロットのスロットなら親スロットの継承関係をチェック
						if (parSlot.isSlotOfSlot()) {
							// Not inherited from the class constraint: the answer comes from the
							// parent slot's own inheritance, recursing up while parents are slots
							// of slots; the depth is bounded by the slot nesting.
							return checkConsistencyOfSlotInheritance(ont, parSlot);
						}
						// A slot in this position whose parent is not a slot of a slot has nothing
						// further to check, and fails.
						return false;
					}
				} else {
					// A null inherited parent fails here too, where the report method would raise
					// nothing.
					Slot ihrParSlot = ihrSlot.getParentSlot();
					if (ihrParSlot == null || !parSlot.isAncestorSlot(ihrParSlot)) {
						return false;
					}
				}
			} else {
				// Same owner test as the report method; the specialization climb is left out.
				Concept ownerCon = slot.getOwnerConcept();
				Concept ihrOwnerCon = ihrSlot.getOwnerConcept();
				// 親概念が親子関係に無いか同一でないかチェック
				Concept tmpOwnerCon = getConcept(ownerCon);
				Concept tmpIhrOwnerCon = getConcept(ihrOwnerCon);
				if (tmpOwnerCon != null && !tmpOwnerCon.equals(tmpIhrOwnerCon)
						&& !tmpOwnerCon.isDescendantConcept(tmpIhrOwnerCon)
						&& !tmpOwnerCon.isExtendedAncestorConcept(tmpIhrOwnerCon)) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * スロットの継承関係が上位スロットのものになっているかをチェックする
	 *
	 * @param slot
	 * @return 
	 */
	private static boolean isInheritedFromUpperSlot(Slot slot) {
		// For two slots of slots, the parent slot must have the inherited slot's parent among its
		// ancestor slots; in every other case the owners are compared with isDescendantConcept on
		// the inherited owner. A slot without an inherited slot gives false.
		Slot ihrSlot = slot.getInheritedSlot();
		if (ihrSlot != null) {
			if (slot.isSlotOfSlot() && ihrSlot.isSlotOfSlot()) {
				Slot parSlot = slot.getParentSlot();
				Slot ihrParentSlot = ihrSlot.getParentSlot();
				if (ihrParentSlot != null && parSlot.isAncestorSlot(ihrParentSlot)) {
					return true;
				}
			} else {
				// This branch also covers the mixed case where only one of the two slots is a slot
				// of a slot.
				Concept ownCon = slot.getOwnerConcept();
				Concept ihrOwnCon = ihrSlot.getOwnerConcept();
				if (ownCon != null && ihrOwnCon.isDescendantConcept(ownCon)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * スロットの継承関係が上位スロットのものになっているかをチェックする（IS-A関係版）
	 *
	 * @param slot
	 * @return 
	 */
	private static boolean isInheritedFromExtendedUpperSlot(Slot slot) {
		// The slot-of-slot test is the same as in isInheritedFromUpperSlot; only the concept
		// fallback differs, using isExtendedAncestorConcept for the IS-A side.
		Slot ihrSlot = slot.getInheritedSlot();
		if (ihrSlot != null) {
			if (slot.isSlotOfSlot() && ihrSlot.isSlotOfSlot()) {
				Slot parSlot = slot.getParentSlot();
				Slot ihrParentSlot = ihrSlot.getParentSlot();
				if (ihrParentSlot != null && parSlot.isAncestorSlot(ihrParentSlot)) {
					return true;
				}
			} else {
				Concept ownCon = slot.getOwnerConcept();
				Concept ihrOwnCon = ihrSlot.getOwnerConcept();
				if (ownCon != null && ihrOwnCon.isExtendedAncestorConcept(ownCon)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * スロットの継承関係がクラス制約のものになっているかをチェックするメソッド
	 *
	 * @param slot
	 * @return 
	 */
	private static boolean isInheritedFromClassConstraint(Slot slot) {
		// True when the parent slot's constraint, or any OR member, raw or resolved, equals the
		// inherited slot's owner or relates to it by isDescendantConcept, or when that constraint
		// is a role holder whose dependent slot is the inherited slot's parent.
		Slot ihrSlot = slot.getInheritedSlot();
		if (ihrSlot != null && slot.isSlotOfSlot()) {
			Slot parSlot = slot.getParentSlot();
			if (parSlot != null && ihrSlot != null) {
				// クラス制約がORの場合はどれか1つのクラス制約でOKなら問題なし
				if (parSlot.isOrConstraintConcept()) {
					// Members are tried in list order and the first match returns; a member that
					// resolves to null is still given the role holder test.
					Iterator<Concept> it = parSlot.getConstraintConceptList().iterator();
					while (it.hasNext()) {
						Concept orParConstCon = it.next();
						Concept tmpOrParConstCon = getConcept(orParConstCon);
						Concept ihrOwnerCon = ihrSlot.getOwnerConcept();
						if (orParConstCon != null
								&& tmpOrParConstCon != null
								&& (orParConstCon.equals(ihrOwnerCon)
										|| tmpOrParConstCon.equals(ihrOwnerCon)
										|| orParConstCon.isDescendantConcept(ihrOwnerCon) || tmpOrParConstCon
										.isDescendantConcept(ihrOwnerCon))) {
							return true;
						}
						// ロールホルダーが継承で追従しているパターン
						else if (orParConstCon instanceof RoleHolder) {
							// The role holder test lets a constraint follow the inheritance of the
							// slot it depends on, even when the concepts themselves are unrelated.
							Slot tmpDepSlot = ((RoleHolder) orParConstCon)
									.getDependentSlot();
							if (tmpDepSlot != null
									&& tmpDepSlot.equals(ihrSlot.getParentSlot())) {
								return true;
							}
						}
					}
				} else {
					// The single-constraint case mirrors the OR case, with the same role holder
					// fallback.
					Concept parConstCon = parSlot.getConstraintConcept();
					Concept tmpParConstCon = getConcept(parConstCon);
					Concept ihrOwnerCon = ihrSlot.getOwnerConcept();
					if (parConstCon != null
							&& tmpParConstCon != null
							&& (parConstCon.equals(ihrOwnerCon)
									|| tmpParConstCon.equals(ihrOwnerCon)
									|| parConstCon.isDescendantConcept(ihrOwnerCon) || tmpParConstCon
									.isDescendantConcept(ihrOwnerCon))) {
						return true;
					}
					// ロールホルダーが継承で追従しているパターン
					else if (parConstCon instanceof RoleHolder) {
						Slot tmpDepSlot = ((RoleHolder) parConstCon).getDependentSlot();
						if (tmpDepSlot != null
								&& tmpDepSlot.equals(ihrSlot.getParentSlot())) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * スロットの継承関係がクラス制約のものになっているかをチェックするメソッド（IS-A関係版）
	 *
	 * @param slot
	 * @return 
	 */
	private static boolean isInheritedFromExtendedClassConstraint(Slot slot) {
		// Same shape as isInheritedFromClassConstraint, but the concept test is
		// isExtendedAncestorConcept, which covers IS-A relations.
		Slot ihrSlot = slot.getInheritedSlot();
		if (ihrSlot != null && slot.isSlotOfSlot()) {
			Slot parSlot = slot.getParentSlot();
			if (parSlot != null && ihrSlot != null) {
				// クラス制約がORの場合はどれか1つのクラス制約でOKなら問題なし
				if (parSlot.isOrConstraintConcept()) {
					// The OR members are tried in order, and the first member that meets any test
					// returns true.
					Iterator<Concept> it = parSlot.getConstraintConceptList().iterator();
					while (it.hasNext()) {
						Concept orParConstCon = it.next();
						Concept tmpOrParConstCon = getConcept(orParConstCon);
						Concept ihrOwnerCon = ihrSlot.getOwnerConcept();
						if (orParConstCon != null
								&& tmpOrParConstCon != null
								&& (orParConstCon.equals(ihrOwnerCon)
										|| tmpOrParConstCon.equals(ihrOwnerCon)
										|| orParConstCon.isExtendedAncestorConcept(ihrOwnerCon) || tmpOrParConstCon
										.isExtendedAncestorConcept(ihrOwnerCon))) {
							return true;
						}
						// ロールホルダーが継承で追従しているパターン
						else if (orParConstCon instanceof RoleHolder) {
							Slot tmpDepSlot = ((RoleHolder) orParConstCon)
									.getDependentSlot();
							if (tmpDepSlot != null
									&& tmpDepSlot.equals(ihrSlot.getParentSlot())) {
								return true;
							}
						}
					}
				} else {
					Concept parConstCon = parSlot.getConstraintConcept();
					Concept tmpParConstCon = getConcept(parConstCon);
					Concept ihrOwnerCon = ihrSlot.getOwnerConcept();
					if (parConstCon != null
							&& tmpParConstCon != null
							&& (parConstCon.equals(ihrOwnerCon)
									|| tmpParConstCon.equals(ihrOwnerCon)
									|| parConstCon.isExtendedAncestorConcept(ihrOwnerCon) || tmpParConstCon
									.isExtendedAncestorConcept(ihrOwnerCon))) {
						return true;
					}
					// ロールホルダーが継承で追従しているパターン
					else if (parConstCon instanceof RoleHolder) {
						Slot tmpDepSlot = ((RoleHolder) parConstCon).getDependentSlot();
						if (tmpDepSlot != null
								&& tmpDepSlot.equals(ihrSlot.getParentSlot())) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * 指定したSlotがオントロジーに存在しているかチェックするメソッド
	 *
	 * @param slot
	 * @param ont
	 * @return 
	 */
	private static boolean isExistedInOntology(Slot slot, Ontology ont) {
		// Existence is tested on the owner from getOwnerConcept(false): the owner must be in the
		// concept list, be labelled "Any", or carry a label the ontology reports as a basic
		// relation concept. A null slot or owner gives false.
		if (slot != null) {
			Concept ownerCon = slot.getOwnerConcept(false);
			if (ownerCon != null) {
				if (ont.getConceptList().contains(ownerCon)) {
					return true;
				}
			}
			// The label fallback lets slots owned by Any or by built-in relation concepts count as
			// present although they are not in getConceptList.
			if (ownerCon != null) {
				if (ownerCon.getLabel().equals("Any")
						|| ont.isBasicRelationConceptByLabel(ownerCon.getLabel())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 指定したConceptがオントロジーに存在しているかチェックするメソッド
	 *
	 * @param concept
	 * @param ont
	 * @return 
	 */
	private static boolean isExistedInOntology(Concept concept, Ontology ont) {
		// The concept is first resolved through getConcept, so a role holder or operator exists
		// when its underlying concept is in the list; null and unresolvable inputs give false.
		Concept tmpConcept = getConcept(concept);
		if (tmpConcept != null) {
			if (ont.getConceptList().contains(tmpConcept)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * クラス制約の定義域の整合性についてチェックする
	 * 
	 * @param ont
	 * @return 見つかったエラーを含むレポート（エラーがなければnull）
	 */
	public ReasonerReport checkConsistencyOfClassConstraint(Ontology ont) {
		// Each slot follows one of five paths: an OR constraint with an OR parent, an OR
		// constraint with a single parent, an OR constraint with no inherited slot, a single
		// existing constraint compared with its inherited slot, or a missing single constraint.
		ValidationReport report = new ValidationReport();
		for (Slot slot : ont.getSlots()) {
			// クラス制約がORの場合
			if (slot.isOrConstraintConcept()) {
				// OR constraints are compared with the inherited slot when one exists; otherwise
				// only the self-reference test runs.
				Slot ihrSlot = slot.getInheritedSlot();
				if (ihrSlot != null) {
					// 上位スロットのクラス制約もORの場合
					if (ihrSlot.isOrConstraintConcept()) {
						// Both sides are OR lists, and compareOrClassConstraint handles the
						// pairing and reporting.
						compareOrClassConstraint(report, ont, slot,
								ihrSlot);
					}
					// 上位スロットのクラス制約がORでない場合
					else {
						// Against a single inherited constraint, every OR member must fit it on
						// its own.
						Concept ihrConstCon = ihrSlot.getConstraintConcept();
						Iterator<Concept> itit = slot.getConstraintConceptList()
								.iterator();
						// isOK starts true, so an empty OR list or a null resolved inherited
						// constraint never raises type 32.
						boolean isOK = true;
						while (itit.hasNext()) {
							Concept constCon = itit.next();
							// A member that is null or missing from the ontology is first tested
							// for self-reference, then either exempted, warned about as a role
							// holder, or reported as undefined.
							if (constCon == null
									|| !HZValidationReasoner.isExistedInOntology(
											constCon, ont)) {
								// ロールホルダーが自身のスロットを参照していないかチェック
								if (constCon != null
										&& constCon instanceof RoleHolder
										&& constCon.equals(slot.getRoleHolder())) {
									ValidationResult result = createValidationResult(
											slot,
											"クラス制約にスロット自身のロールホルダーが指定されています : \""
													+ constCon.getLabel() + "\"",
											CLASS_CONSTRAINT_DEFINITION_ERROR_TYPE,
											0);
									report.addResult(result);
								}
								// The empty branch below is an explicit exemption: members that
								// resolve to value, Any, whole or blank concepts are accepted
								// without any result.
								Concept tmpConstCon = getConcept(constCon);
								// 制約概念が基本概念の場合はエラーにしない
								if (tmpConstCon != null
										&& (tmpConstCon instanceof ValueConcept
												|| tmpConstCon instanceof AnyConcept
												|| tmpConstCon instanceof WholeConcept || tmpConstCon instanceof BlankConcept)) {
								} else {
									// ロールホルダーならプレイヤー未定義として警告
									if (constCon instanceof RoleHolder) {
										// A missing role holder is treated as a player that has
										// not been defined, so it gets a warning rather than an
										// error.
										ValidationResult result = createValidationResult(
												slot,
												"[警告]:クラス制約に指定したロールホルダーのプレイヤーが定義されていません : \""
														+ constCon.getLabel() + "\"",
												CLASS_CONSTRAINT_DEFINITION_WARNING_TYPE,
												1);
										report.addResult(result);
									} else {
										String mes = "";
										if (constCon != null) {
											mes = "\"" + constCon.getLabel() + "\"";
										} else {
											// A null member has no label of its own, so the slot's
											// stored constraint label is shown instead.
											mes = "\""
													+ slot.getSlotConstraintConceptLabel()
													+ "\"";
										}
										ValidationResult result = createValidationResult(
												slot,
												"クラス制約で参照している概念が定義されていません : "
														+ mes,
												CLASS_CONSTRAINT_NOT_EXISTED_ERROR_TYPE,
												0);
										report.addResult(result);
									}
								}
							} else {
								// 上位スロットのクラス制約に適合しない概念があればNG
								Concept tmpConstCon = getConcept(constCon);
								// A member fits when its resolved concept equals the resolved
								// inherited constraint or has it among its is-a or IS-A ancestors;
								// with inherited "Vehicle", members "Car" and "Bike" whose
								// ancestors include Vehicle both fit.
								List<Concept> ansConctConList = tmpConstCon
										.getAncestorConceptList();
								List<Concept> exAnsConctConList = tmpConstCon
										.getExtendedAncestorConceptList();
								Concept tmpIhrConstCon = getConcept(ihrConstCon);
								// The first member that does not fit ends the loop, so later
								// members, including undefined ones, are not examined for this
								// slot.
								if (tmpIhrConstCon != null
										&& !tmpConstCon.equals(tmpIhrConstCon)
										&& !ansConctConList.contains(tmpIhrConstCon)
										&& !exAnsConctConList.contains(tmpIhrConstCon)) {
									isOK = false;
									break;
								}
							}
						}
						// isOK can turn false only after a non-null resolved inherited constraint,
						// so ihrConstCon is not null when its label is read below.
						if (!isOK) {
							String mes = "Some Concepts in OR class constraint are not \""
									+ ihrConstCon.getLabel() + "\"";
							ValidationResult result = createValidationResult(
									slot,
									"上位スロットで設定されたクラス制約に違反しています : "
											+ mes,
									CLASS_CONSTRAINT_CONSISTENCY_ERROR_TYPE,
									0);
							result.addHozoObject(ihrSlot);
							report.addResult(result);
						}
					}
				}
				// 上位スロットがない場合
				else {
					// With no inherited slot, undefined OR members are not reported; only a member
					// equal to the slot's own role holder raises an error.
					Concept constCon = null;
					Iterator<Concept> itit = slot.getConstraintConceptList().iterator();
					while (itit.hasNext()) {
						constCon = itit.next();
						// ロールホルダーが自身のスロットを参照していないかチェック
						if (constCon != null && constCon instanceof RoleHolder
								&& constCon.equals(slot.getRoleHolder())) {
							ValidationResult result = createValidationResult(
									slot,
									"クラス制約にスロット自身のロールホルダーが指定されています : \""
											+ constCon.getLabel() + "\"",
									CLASS_CONSTRAINT_DEFINITION_ERROR_TYPE,
									0);
							report.addResult(result);
						}
					}
				}
			}
			// クラス制約がORでない場合；上位概念からの継承をチェック
			else {
				// Single constraints are compared with the inherited slot only when the concept
				// exists in the ontology; otherwise they go to the undefined-concept reporting at
				// the end.
				Concept constCon = slot.getConstraintConcept();
				if (constCon != null
						&& HZValidationReasoner.isExistedInOntology(constCon, ont)) {
					// The concept is resolved once, and both ancestor lists below belong to the
					// resolved concept, so role holders are compared through their basic concepts.
					Concept tmpConstCon = getConcept(constCon);
					// 上位概念のリストを取得
					List<Concept> ansConctConList = tmpConstCon.getAncestorConceptList();
					// IS-A ancestors are kept apart from is-a ancestors so that an IS-A-only match
					// can be downgraded to a warning.
					List<Concept> exAnsConctConList = tmpConstCon
							.getExtendedAncestorConceptList();
					// A slot without an inherited slot has no further constraint checks once its
					// concept exists.
					Slot ihrSlot = slot.getInheritedSlot();
					if (ihrSlot != null) {
						// The inherited constraint is kept unresolved here so that part-of and
						// region operators can be recognised by their type.
						Concept ihrConstCon = ihrSlot.getConstraintConcept();
						// part-of演算子の場合の処理
						if (ihrConstCon instanceof P_Operator) {
							// A part-of operator is compared through the concept it names, not
							// through its own position in the hierarchy.
							Concept orgIhrConstCon = ((P_Operator) ihrConstCon)
									.getPartOfConcept();
							// The named concept must exist before the part test runs; otherwise
							// the undefined-concept handling in the else branch applies.
							if (orgIhrConstCon != null
									&& HZValidationReasoner.isExistedInOntology(
											orgIhrConstCon, ont)) {
								// The slot's resolved constraint must appear as a part of the
								// named concept or of any of its lower concepts, as
								// isPartOfConcept with true decides.
								if (!HZValidationReasoner.isPartOfConcept(orgIhrConstCon,
										tmpConstCon, true)) {
									String mes = "\"" + tmpConstCon.getLabel()
											+ "\" doesn't have a part of \""
											+ orgIhrConstCon.getLabel() + "\"";
									ValidationResult result = createValidationResult(
											slot,
											"上位スロットで設定されたクラス制約に違反しています : "
													+ mes,
											CLASS_CONSTRAINT_CONSISTENCY_ERROR_TYPE,
											0);
									result.addHozoObject(ihrSlot);
									report.addResult(result);
								}
							} else {
								// ロールホルダーが自身のスロットを参照していないかチェック
								if (constCon != null && constCon instanceof RoleHolder
										&& constCon.equals(slot.getRoleHolder())) {
									ValidationResult result = createValidationResult(
											slot,
											"クラス制約にスロット自身のロールホルダーが指定されています : \""
													+ constCon.getLabel() + "\"",
											CLASS_CONSTRAINT_DEFINITION_ERROR_TYPE,
											0);
									report.addResult(result);
								}
								// In this exemption, value and Any are tested on the operator's
								// concept while whole and blank are tested on the slot's own
								// resolved constraint.
								Concept tmpOrgConstCon = getConcept(orgIhrConstCon);
								// 制約概念が基本概念の場合はエラーにしない
								if (tmpOrgConstCon != null
										&& (tmpOrgConstCon instanceof ValueConcept
												|| tmpOrgConstCon instanceof AnyConcept
												|| tmpConstCon instanceof WholeConcept || tmpConstCon instanceof BlankConcept)) {
								} else {
									// ロールホルダーならプレイヤー未定義として警告
									if (constCon instanceof RoleHolder) {
										ValidationResult result = createValidationResult(
												slot,
												"[警告]:クラス制約に指定したロールホルダーのプレイヤーが定義されていません : \""
														+ constCon.getLabel() + "\"",
												CLASS_CONSTRAINT_DEFINITION_WARNING_TYPE,
												1);
										report.addResult(result);
									} else {
										// When the operator's concept resolves to null, the
										// message falls back to the operator's own label.
										String mes = "\"" + (tmpOrgConstCon != null ? tmpOrgConstCon.getLabel() : ihrConstCon.getLabel()) + "\"";
										ValidationResult result = createValidationResult(
												slot,
												"クラス制約で参照している概念が定義されていません : "
														+ mes,
												CLASS_CONSTRAINT_NOT_EXISTED_ERROR_TYPE,
												0);
										report.addResult(result);
									}
								}
							}
						}
						// 上位スロットがr-Operatorの場合はクラス制約もr-Operatorであること
						else if (ihrConstCon instanceof R_Operator) {
							// An inherited region operator requires the slot's constraint to be a
							// region operator as well; any other type gets type 32 with an English
							// explanation.
							if (constCon instanceof R_Operator) {
								// Because the slot's constraint is a region operator, tmpConstCon
								// already holds the concept it names, and that concept is passed
								// to isRegionOfConcept.
								Concept orgIhrConstCon = ((R_Operator) ihrConstCon)
										.getRegionOfConcept();
								if (orgIhrConstCon != null
										&& HZValidationReasoner.isExistedInOntology(
												orgIhrConstCon, ont)) {
									// Passes when the named region is found as a part, including
									// in lower concepts, or when isAncestorConcept links the two.
									if (!isRegionOfConcept(orgIhrConstCon, tmpConstCon,
											true)) {
										String mes = "\""
												+ tmpConstCon.getLabel()
												+ "\" doesn't have a region of \""
												+ orgIhrConstCon.getLabel() + "\"";
										ValidationResult result = createValidationResult(
												slot,
												"上位スロットで設定されたクラス制約に違反しています : "
														+ mes,
												CLASS_CONSTRAINT_CONSISTENCY_ERROR_TYPE,
												0);
										result.addHozoObject(ihrSlot);
										report.addResult(result);
									}
								} else {
									// ロールホルダーが自身のスロットを参照していないかチェック
									if (constCon != null
											&& constCon instanceof RoleHolder
											&& constCon.equals(slot.getRoleHolder())) {
										ValidationResult result = createValidationResult(
												slot,
												"クラス制約にスロット自身のロールホルダーが指定されています : \""
														+ constCon.getLabel() + "\"",
												CLASS_CONSTRAINT_DEFINITION_ERROR_TYPE,
												0);
										report.addResult(result);
									}
									Concept tmpOrgConstCon = getConcept(orgIhrConstCon);
									// 制約概念が基本概念の場合はエラーにしない
									if (tmpOrgConstCon != null
											&& (tmpOrgConstCon instanceof ValueConcept
													|| tmpOrgConstCon instanceof AnyConcept
													|| tmpConstCon instanceof WholeConcept || tmpConstCon instanceof BlankConcept)) {
									} else {
										// ロールホルダーならプレイヤー未定義として警告
										if (constCon instanceof RoleHolder) {
											ValidationResult result = createValidationResult(
													slot,
													"[警告]:クラス制約に指定したロールホルダーのプレイヤーが定義されていません : \""
															+ constCon.getLabel() + "\"",
													CLASS_CONSTRAINT_DEFINITION_WARNING_TYPE,
													1);
											report.addResult(result);
										} else {
											String mes = "\"" + (tmpOrgConstCon != null ? tmpOrgConstCon.getLabel() : ihrConstCon.getLabel()) + "\"";
											ValidationResult result = createValidationResult(
													slot,
													"クラス制約で参照している概念が定義されていません : "
															+ mes,
													CLASS_CONSTRAINT_NOT_EXISTED_ERROR_TYPE,
													0);
											report.addResult(result);
										}
									}
								}
							} else {
								// The slot keeps a plain concept while the inherited slot uses a
								// region operator, which this branch treats as a violation in
								// every case.
								String mes = "\"" + constCon.getLabel()
										+ "\" must be r-Operator if inherited slot is set as r-Operator.";
								ValidationResult result = createValidationResult(
										slot,
										"上位スロットで設定されたクラス制約に違反しています : "
												+ mes,
										CLASS_CONSTRAINT_CONSISTENCY_ERROR_TYPE,
										0);
								result.addHozoObject(ihrSlot);
								report.addResult(result);
							}
						}
						// 上位スロットのクラス制約がORである場合
						else if (ihrSlot.isOrConstraintConcept()) {
							// An inherited OR list is satisfied by any one member that equals the
							// resolved constraint or appears among its is-a ancestors; IS-A alone
							// is not enough here.
							List<Concept> orConstConList = ihrSlot
									.getConstraintConceptList();
							// どれか1つのクラス制約でOKなら問題なし
							boolean isOK = false;
							// After a full loop without a match, tmpIhrConstCon holds the
							// resolution of the last member, and that is the concept tested for
							// the IS-A warning.
							Concept tmpIhrConstCon = null;
							// Members are resolved through getConcept, so an OR of role holders is
							// compared by their basic concepts.
							for (int i = 0; i < orConstConList.size(); i++) {
								tmpIhrConstCon = getConcept(orConstConList.get(i));
								if (tmpIhrConstCon != null
										&& (tmpConstCon.equals(tmpIhrConstCon) || ansConctConList
												.contains(tmpIhrConstCon))) {
									isOK = true;
									break;
								}
							}
							// No member matched through is-a, so the result is either an IS-A
							// warning or an error.
							if (!isOK) {
								// IS-A継承による特殊化の可能性の有無を調べる；特殊化の可能性があれば警告
								if (exAnsConctConList.contains(tmpIhrConstCon)) {
									// The constraint reaches the inherited constraint only through
									// IS-A, which is reported as a possible specialization with
									// kind 1.
									String mes = "\""
											+ constCon.getLabel()
											+ "\" is a multiple inherited concept of \""
											+ ihrConstCon.getLabel() + "\"";
									ValidationResult result = createValidationResult(
											slot,
											"[警告]:上位スロットで設定されたクラス制約に違反する可能性があります [IS-A継承概念による特殊化] : "
													+ mes,
											CLASS_CONSTRAINT_CONSISTENCY_WARNING_TYPE,
											1);
									result.addHozoObject(ihrSlot);
									report.addResult(result);
								} else {
									String mes = "\""
											+ slot.getConstraintConceptLabel()
											+ "\" is not \""
											+ ihrSlot.getConstraintConceptLabel() + "\"";
									ValidationResult result = createValidationResult(
											slot,
											"上位スロットで設定されたクラス制約に違反しています : "
													+ mes,
											CLASS_CONSTRAINT_CONSISTENCY_ERROR_TYPE,
											0);
									result.addHozoObject(ihrSlot);
									report.addResult(result);
								}
							}
						}
						// part-of演算子・r演算子以外の場合の処理
						else {
							// Plain case: a mismatch is a resolved constraint that neither equals
							// the resolved inherited constraint nor has it as an is-a ancestor; a
							// null resolved inherited constraint raises nothing.
							Concept tmpIhrConstCon = getConcept(ihrConstCon);
							// With constraint "Sedan" and inherited "Car", Car among Sedan's is-a
							// ancestors means no result; reaching Car only through IS-A gives
							// warning 33.
							if (tmpIhrConstCon != null
									&& !tmpConstCon.equals(tmpIhrConstCon)
									&& !ansConctConList.contains(tmpIhrConstCon)) {
								// IS-A継承による特殊化の可能性の有無を調べる；特殊化の可能性があれば警告
								if (exAnsConctConList.contains(tmpIhrConstCon)) {
									// IS-A-only fit gives warning type 33 with kind 1; any other
									// mismatch falls to the error below.
									String mes = "\""
											+ constCon.getLabel()
											+ "\" is a multiple inherited concept of \""
											+ ihrConstCon.getLabel() + "\"";
									ValidationResult result = createValidationResult(
											slot,
											"[警告]:上位スロットで設定されたクラス制約に違反する可能性があります [IS-A継承概念による特殊化] : "
													+ mes,
											CLASS_CONSTRAINT_CONSISTENCY_WARNING_TYPE,
											1);
									result.addHozoObject(ihrSlot);
									report.addResult(result);
								} else {
									String mes = "\"" + constCon.getLabel()
											+ "\" is not \"" + ihrConstCon.getLabel()
											+ "\"";
									ValidationResult result = createValidationResult(
											slot,
											"上位スロットで設定されたクラス制約に違反しています : "
													+ mes,
											CLASS_CONSTRAINT_CONSISTENCY_ERROR_TYPE,
											0);
									result.addHozoObject(ihrSlot);
									report.addResult(result);
								}
							}
						}
					}
				}
				// クラス制約の概念がないか、オントロジー内に存在しない場合
				else {
					// ロールホルダーが自身のスロットを参照していないかチェック
					if (constCon != null && constCon instanceof RoleHolder
							&& constCon.equals(slot.getRoleHolder())) {
						// Null or missing single constraint: same self-reference, exemption and
						// undefined reporting as the OR path, one result at most per category.
						ValidationResult result = createValidationResult(
								slot,
								"クラス制約にスロット自身のロールホルダーが指定されています : \""
										+ constCon.getLabel() + "\"",
								CLASS_CONSTRAINT_DEFINITION_ERROR_TYPE,
								0);
						report.addResult(result);
					}
					// getConcept returns null for a null constraint, so that case skips the
					// exemption and reaches the undefined-concept error.
					Concept tmpConstCon = getConcept(constCon);
					// 制約概念が基本概念の場合はエラーにしない
					if (tmpConstCon != null
							&& (tmpConstCon instanceof ValueConcept
									|| tmpConstCon instanceof AnyConcept
									|| tmpConstCon instanceof WholeConcept || tmpConstCon instanceof BlankConcept)) {
					} else {
						// ロールホルダーならプレイヤー未定義として警告
						if (constCon instanceof RoleHolder) {
							ValidationResult result = createValidationResult(
									slot,
									"[警告]:クラス制約に指定したロールホルダーのプレイヤーが定義されていません : \""
											+ constCon.getLabel() + "\"",
									CLASS_CONSTRAINT_DEFINITION_WARNING_TYPE,
									1);
							report.addResult(result);
						} else {
							String mes = "";
							if (constCon != null) {
								mes = "\"" + constCon.getLabel() + "\"";
							} else {
								// For a null constraint the slot's stored constraint label is
								// shown, so the message still names what was entered.
								mes = "\"" + slot.getSlotConstraintConceptLabel()
										+ "\"";
							}
							ValidationResult result = createValidationResult(slot,
									"クラス制約で参照している概念が定義されていません : "
											+ mes,
									CLASS_CONSTRAINT_NOT_EXISTED_ERROR_TYPE,
									0);
							report.addResult(result);
						}
					}
				}
			}
		}
		if (report.getResultCount() == 0) {
			report = null;
		}
		return report;
	}

	/**
	 * or制約が正しく継承されているかチェック
	 *　
	 * @param report
	 * @param ont
	 * @param slot
	 * @param ihrSlot
	 */
	private void compareOrClassConstraint(ValidationReport report, Ontology ont,
			Slot slot, Slot ihrSlot) {
		// Tries the inherited OR members one at a time. If every own member fits a single
		// inherited member, the method returns at once with no error; otherwise fits and misfits
		// are gathered, and after the last member one error is raised if some own member never
		// fitted any inherited member.
		List<Concept> orConstConList = ihrSlot.getConstraintConceptList();
		Concept constCon = null;
		boolean hasError = false;
		Concept ihrConstCon = null;
		// unfitConList and fitConList accumulate across all inherited members, and removeAll below
		// subtracts everything that has fitted so far.
		List<Concept> unfitConList = new ArrayList<Concept>();
		List<Concept> fitConList = new ArrayList<Concept>();
		// With inherited A and B and own A1 under A and B1 under B: A leaves B1 unfit and B leaves
		// A1 unfit, but both also fitted once, so the final difference is empty and nothing is
		// reported; own A1 and C reports C.
		for (int i = 0; i < orConstConList.size(); i++) {
			ihrConstCon = orConstConList.get(i);
			// A null inherited member skips the inner scan but still counts towards reaching the
			// last index.
			if (ihrConstCon != null) {
				Iterator<Concept> itit = slot.getConstraintConceptList().iterator();
				boolean isOK = true;
				while (itit.hasNext()) {
					constCon = itit.next();
					// The undefined-member checks run inside the outer loop, so a missing own
					// member is reported again for each inherited member examined.
					if (constCon == null
							|| !HZValidationReasoner.isExistedInOntology(constCon, ont)) {
						// ロールホルダーが自身のスロットを参照していないかチェック
						if (constCon != null && constCon instanceof RoleHolder
								&& constCon.equals(slot.getRoleHolder())) {
							ValidationResult result = createValidationResult(
									slot,
									"クラス制約にスロット自身のロールホルダーが指定されています : \""
											+ constCon.getLabel() + "\"",
									CLASS_CONSTRAINT_DEFINITION_ERROR_TYPE,
									0);
							report.addResult(result);
						}
						Concept tmpConstCon = getConcept(constCon);
						// 制約概念が基本概念の場合はエラーにしない
						if (tmpConstCon != null
								&& (tmpConstCon instanceof ValueConcept
										|| tmpConstCon instanceof AnyConcept
										|| tmpConstCon instanceof WholeConcept || tmpConstCon instanceof BlankConcept)) {
						} else {
							// ロールホルダーならプレイヤー未定義として警告
							if (constCon instanceof RoleHolder) {
								ValidationResult result = createValidationResult(
										slot,
										"[警告]:クラス制約に指定したロールホルダーのプレイヤーが定義されていません : \""
												+ constCon.getLabel() + "\"",
										CLASS_CONSTRAINT_DEFINITION_WARNING_TYPE,
										1);
								report.addResult(result);
							} else {
								// When the member is null the message detail stays empty here,
								// unlike the other undefined-concept branches.
								String mes = "";
								if (constCon != null) {
									mes = "\"" + constCon.getLabel() + "\"";
								}
								ValidationResult result = createValidationResult(slot,
										"クラス制約で参照している概念が定義されていません : "
												+ mes,
										CLASS_CONSTRAINT_NOT_EXISTED_ERROR_TYPE,
										0);
								report.addResult(result);
							}
						}
					} else {
						// 上位スロットのクラス制約に適合しない概念があればNG
						Concept tmpConstCon = getConcept(constCon);
						// A member fits when its resolved concept equals the resolved inherited
						// member or has it among its is-a or IS-A ancestors.
						List<Concept> ansConctConList = tmpConstCon
								.getAncestorConceptList();
						List<Concept> exAnsConctConList = tmpConstCon
								.getExtendedAncestorConceptList();
						Concept tmpIhrConstCon = getConcept(ihrConstCon);
						if (tmpIhrConstCon != null
								&& !tmpConstCon.equals(tmpIhrConstCon)
								&& !ansConctConList.contains(tmpIhrConstCon)
								&& !exAnsConctConList.contains(tmpIhrConstCon)) {
							isOK = false;
							unfitConList.add(constCon);
						} else {
							fitConList.add(constCon);
						}
					}
				}
				// 上位スロットのクラス制約の1つに全概念が適合すれば終了
				if (isOK) {
					// Every own member fitted this one inherited member, which satisfies the whole
					// OR constraint.
					return;
				}
			}
			// 各概念が上位のクラス制約のいずれかに適合すればよい
			unfitConList.removeAll(fitConList);
			// An error is possible only after the last inherited member has been tried; the break
			// then stops further reporting.
			hasError = (i == orConstConList.size() - 1) && !unfitConList.isEmpty();
			if (hasError) {
				String mes = "Some Concepts in OR class constraint are not \""
						+ ihrSlot.getOrConstraintConceptLabel() + "\"";
				ValidationResult result = createValidationResult(slot,
						"上位スロットで設定されたクラス制約に違反しています : "
								+ mes,
						CLASS_CONSTRAINT_CONSISTENCY_ERROR_TYPE,
						0);
				result.addHozoObject(ihrSlot);
				report.addResult(result);
				break;
			}
		}
	}

	/**
	 * 指定したConceptが指定したパートを持つかどうかチェック
	 * 
	 * @param concept
	 * @param partConcept
	 * @return 
	 */
	private static boolean isPartOfConcept(Concept concept, Concept partConcept) {
		if (concept != null && partConcept != null) {
			// 同じなのでOK
			if (concept.equals(partConcept)) {
				// A concept counts as its own part.
				return true;
			}
			// partOfする概念があるかチェック
			List<Slot> slotList = concept.getAllSlotList();
			// Only slots for which isPartOfSlot holds are examined, matching either their raw
			// constraint or its resolved concept against the part.
			Iterator<Slot> it = slotList.iterator();
			while (it.hasNext()) {
				Slot slot = it.next();
				if (slot.isPartOfSlot()) {
					Concept constCon = slot.getConstraintConcept();
					Concept tmpConstCon = getConcept(constCon);
					if (constCon != null) {
						if (constCon.equals(partConcept)) {
							return true;
						} else if (tmpConstCon != null
								&& !constCon.equals(tmpConstCon)
								&& tmpConstCon.equals(partConcept)) {
							return true;
						}
					}
				}
			}
			// partOfなしでNG
			return false;
		} else {
			return false;
		}
	}

	/**
	 * 指定したConceptが指定したパートを持つかどうかチェック(下位概念のパートまで対象）
	 * 
	 * @param concept
	 * @param partConcept
	 * @param incudeSubConcept
	 * @return 
	 */
	private static boolean isPartOfConcept(Concept concept, Concept partConcept,
			boolean incudeSubConcept) {
		// Tries the concept itself first, then each concept from getAllLowerConcepts with the
		// two-argument test, returning on the first hit; the incudeSubConcept flag turns the
		// lower-concept search on.
		boolean rtnBoo = HZValidationReasoner.isPartOfConcept(concept, partConcept);
		if (!rtnBoo && incudeSubConcept && concept != null
				&& concept.hasLowerConcept()) {
			Iterator<Concept> it = concept.getAllLowerConcepts().iterator();
			boolean tmpBoo = false;
			while (it.hasNext()) {
				Concept chiCon = it.next();
				tmpBoo = HZValidationReasoner.isPartOfConcept(chiCon, partConcept);
				if (tmpBoo) {
					return tmpBoo;
				}
			}
			return rtnBoo;
		} else {
			return rtnBoo;
		}
	}

	/**
	 * 指定したConceptが指定した領域を持つかどうかチェック
	 *
	 * @param concept
	 * @param regionConcept
	 * @param incudeSubConcept
	 * @return 
	 */
	private static boolean isRegionOfConcept(Concept concept, Concept regionConcept,
			boolean incudeSubConcept) {
		// Uses the same part-of search, through isPartOfConcept, on the concept and its lower
		// concepts.
		boolean rtnBoo = HZValidationReasoner.isPartOfConcept(concept, regionConcept);
		if (!rtnBoo && incudeSubConcept && concept != null
				&& concept.hasLowerConcept()) {
			Iterator<Concept> it = concept.getAllLowerConcepts().iterator();
			boolean tmpBoo = false;
			while (it.hasNext()) {
				Concept chiCon = it.next();
				tmpBoo = HZValidationReasoner.isPartOfConcept(chiCon, regionConcept);
				if (tmpBoo) {
					return tmpBoo;
				}
			}
		}
		// When no part is found, the region still counts when
		// regionConcept.isAncestorConcept(concept) holds.
		if (regionConcept != null && regionConcept.isAncestorConcept(concept)) {
			return true;
		}
		return rtnBoo;
	}

	/**
	 * ロールホルダーだった場合はプレイヤーを返す。ロールホルダーの場合は入れ子になっている可能性がある
	 *
	 * @param concept
	 * @return 
	 */
	private static Concept getConcept(Concept concept) {
		// Unwraps one level according to the type: a role holder gives its basic concept, an
		// operator the concept it names, and a species or reference concept its original; any
		// other concept, and null, are returned unchanged.
		Concept tempConcept = concept;
		try {
			if (concept instanceof RoleHolder) {
				tempConcept = ((RoleHolder)concept).getBasicConcept();
			} else if (concept instanceof P_Operator) {
				tempConcept = ((P_Operator)concept).getPartOfConcept();
			} else if (concept instanceof R_Operator) {
				tempConcept = ((R_Operator)concept).getRegionOfConcept();
			} else if (concept instanceof SpeciesConcept) {
				tempConcept = ((SpeciesConcept)concept).getOriginalConcept();
			} else if (concept instanceof ReferenceConcept) {
				tempConcept = ((ReferenceConcept)concept).getOriginalConcept();
			}
			// Recurses while the result is still a wrapper type, so nested role holders resolve
			// fully; instanceof is false for null, so a null result ends the recursion.
			if (tempConcept != null
					&& (tempConcept instanceof RoleHolder || tempConcept instanceof SpeciesConcept)
					|| tempConcept instanceof P_Operator
					|| tempConcept instanceof R_Operator
					|| tempConcept instanceof ReferenceConcept) {
				tempConcept = getConcept(tempConcept);
			}
		} catch (Exception e) {
			// On an exception the stack trace is printed and the last value assigned is returned.
			e.printStackTrace();
		}
		return tempConcept;
	}

	/**
	 * ロールホルダー名の重複に関するチェック
	 *
	 * @param ont
	 * @param labels：重複判定に使う概念ラベルのマップ
	 * @return 
	 */

	public ReasonerReport checkOverlappingRoleHolder(Ontology ont, HashMap<String, Concept> labels) {
		// Role holder names are compared against the basic concept labels passed in and against
		// one another, with the first role holder for a name kept in the map.
		ValidationReport report = new ValidationReport();
		// The copy leaves the caller's map unchanged while role holders are added.
		Map<String, Concept> hash = new HashMap<String, Concept>(labels);

		// ロールホルダーを一覧に入れる
		List<Concept> roleHolders = ont.getConcepts(RoleHolder.CONCEPT_TYPE);

		//　一覧のロールホルダーを検索データに登録
		Iterator<Concept> it = roleHolders.iterator();
		// The cast below takes every entry of type RoleHolder.CONCEPT_TYPE to be a RoleHolder
		// instance.
		while (it.hasNext()) {
			RoleHolder roleHolder = (RoleHolder)it.next();
			// The key is getRoleHolderName rather than the concept label, so it lines up with the
			// basic concept labels in the map.
			String label = roleHolder.getRoleHolderName();
			if (hash.containsKey(label)) {
				// 従属関係にあるロールホルダーの場合は重複とみなさない
				Concept tempConcept = hash.get(label);
				// A role holder already holding the name gives an error only when
				// checkRoleHoldersRelation finds no link between the two.
				if (tempConcept instanceof RoleHolder) {
					if (!checkRoleHoldersRelation(roleHolder, (RoleHolder)tempConcept)) {
						ValidationResult result = createValidationResult(roleHolder,
								"ロールホルダー名がオントロジー内で重複しています : \""
										+ label + "\"",
								OVERLAPPING_RH_NAME_TYPE, 0);
						result.addHozoObject(tempConcept);
						report.addResult(result);
					}
					// 概念ラベルとのチェックは警告
				} else if (tempConcept instanceof BasicConcept) {
					// A basic concept with the same label as the role holder name gives a warning,
					// for example a basic concept "Teacher" and a role holder named "Teacher".
					ValidationResult result = createValidationResult(roleHolder,
							"[警告]:ロールホルダー名がオントロジー内で重複しています [基本概念とのラベル重複] : \""
									+ label + "\"",
							OVERLAPPING_RH_NAME_WITH_BC_TYPE, 1);
					result.addHozoObject(tempConcept);
					report.addResult(result);
				}
			} else {
				// Only the first role holder for a name is stored, so later ones are compared with
				// it alone.
				hash.put(label, roleHolder);
			}
		}
		if (report.getResultCount() == 0) {
			report = null;
		}
		hash = null;
		return report;
	}

	/**
	 * モデルのインスタンスに関するチェック（現在は何もしない）
	 *
	 * @return null
	 */
	public ReasonerReport checkInstanceModel() {

		// Always null; execute does not call it.
		return null;
	}

	/**
	 * 関係概念リンクのリンク数が関係概念のスロットの個数制約に合っているかをチェックするメソッド
	 *
	 * @param ont
	 * @return 見つかったエラーを含むレポート（エラーがなければnull）
	 */
	public ReasonerReport checkLinkCountOfRCRelation(Ontology ont) {
		// For each link, every slot of its relation concept is given a count of the slot relations
		// linked to it, and counts outside the slot's min..max range collect those linked slots
		// into one result per link.
		ValidationReport report = new ValidationReport();
		List<RConceptRelation> rcRelations = ont.getRelationConceptRelations();
		Iterator<RConceptRelation> it = rcRelations.iterator();
		while (it.hasNext()) {
			List<Slot> errorSlotList = new ArrayList<Slot>();
			RConceptRelation rcRelation = it.next();
			RelationConcept relConcept = rcRelation.getRelationConcept();
			// Links without a relation concept are skipped here and reported by
			// checkBasicRelationConceptRelations.
			if (relConcept == null) {
				continue;
			}
			List<Slot> relSlotList = relConcept.getSlotList();
			for (int i = 0; i < relSlotList.size(); i++) {
				Slot relSlot = relSlotList.get(i);
				if (relSlot != null) {
					List<RSlotRelation> relSlotRelations = rcRelation
							.getSlotRelationList(relSlot);
					int count = relSlotRelations.size();
					int minCardinality = Slot.getMinimumSlotCardinality(relSlot);
					int maxCardinality = Slot.getMaximumSlotCardinality(relSlot);
					// Cardinality 2..2 with three links fails and lists all three slots; a count
					// of 0 below the minimum leaves nothing to list, so no result is raised for
					// it.
					if (count < minCardinality || count > maxCardinality) {
						for (int j = 0; j < relSlotRelations.size(); j++) {
							RSlotRelation rSlotRelation = relSlotRelations
									.get(j);
							if (rSlotRelation != null) {
								errorSlotList.add(rSlotRelation.getRelationSlot());
							}
						}
					}
				}
			}
			if (errorSlotList.size() > 0) {
				ValidationResult result = createValidationResult(rcRelation,
						"関係概念リンクのリンク数が関係概念の定義に違反しています : \""
								+ rcRelation.getLabel() + "\"",
						LINK_COUNT_ERROR_TYPE, 0);
				for (int j = 0; j < errorSlotList.size(); j++) {
					Slot errorSlot = errorSlotList.get(j);
					if (errorSlot != null) {
						result.addHozoObject(errorSlot);
					}
				}
				report.addResult(result);
			}
		}
		if (report.getResultCount() == 0) {
			report = null;
		}
		return report;
	}

	/**
	 * リンクされたスロットのクラス制約が正しいかをチェックするメソッド
	 *
	 * @param ont
	 * @return 見つかったエラーを含むレポート（エラーがなければnull）
	 */
	public ReasonerReport checkClassConstraintOfRCRelation(Ontology ont) {
		// Only relation slots whose constraint is an AnyConcept are checked, and each linked slot
		// with a non-null constraint must equal that constraint or pass isAncestorConcept for it.
		ValidationReport report = new ValidationReport();
		List<RConceptRelation> rcRelations = ont.getRelationConceptRelations();
		Iterator<RConceptRelation> it = rcRelations.iterator();
		while (it.hasNext()) {
			List<Slot> errorSlotList = new ArrayList<Slot>();
			RConceptRelation rcRelation = it.next();
			RelationConcept relConcept = rcRelation.getRelationConcept();
			if (relConcept == null) {
				continue;
			}
			List<Slot> relSlotList = relConcept.getSlotList();
			for (int i = 0; i < relSlotList.size(); i++) {
				Slot relSlot = relSlotList.get(i);
				if (relSlot != null) {
					Concept constCon = relSlot.getConstraintConcept();
					// Relation slots with any other constraint concept are not compared with the
					// slots linked to them.
					if (constCon instanceof AnyConcept) {
						List<RSlotRelation> relSlotRelations = rcRelation
								.getSlotRelationList(relSlot);
						for (int j = 0; j < relSlotRelations.size(); j++) {
							RSlotRelation rSlotRelation = relSlotRelations
									.get(j);
							if (rSlotRelation != null) {
								Slot tmpRelSlot = rSlotRelation.getRelationSlot();
								Concept tmpConstCon = tmpRelSlot
										.getConstraintConcept();
								if (tmpConstCon != null
										&& !tmpConstCon.equals(constCon)
										&& !tmpConstCon
												.isAncestorConcept(constCon)) {
									errorSlotList.add(tmpRelSlot);
								}
							}
						}
					}
				}
			}
			if (errorSlotList.size() > 0) {
				ValidationResult result = createValidationResult(rcRelation,
						"関係概念リンクのスロットのクラス制約に違反しています : \""
								+ rcRelation.getLabel() + "\"",
						LINK_CLASS_CONSTRAINT_ERROR_TYPE, 0);
				for (int j = 0; j < errorSlotList.size(); j++) {
					Slot errorSlot = errorSlotList.get(j);
					if (errorSlot != null) {
						result.addHozoObject(errorSlot);
					}
				}
				report.addResult(result);
			}
		}
		if (report.getResultCount() == 0) {
			report = null;
		}
		return report;
	}

	/**
	 * スロットの制約値が定義域に合っているかをチェック
	 *
	 * @param ont
	 * @return 見つかったエラーを含むレポート（エラーがなければnull）
	 */
	public ReasonerReport checkInvalidConstraintValue(Ontology ont) {
		// Value concept constraints are parsed as data, and existing concept constraints are
		// looked up as concept or instance names. A value with "&" is split on "&" only, otherwise
		// a value with "|" is split on "|", so "1|2" gives "1" and "2" while "1&2|3" gives "1" and
		// "2|3".
		ValidationReport report = new ValidationReport();
		for (Slot slot : ont.getSlots()) {
			Concept constCon = slot.getConstraintConcept();
			if (constCon != null && constCon instanceof ValueConcept) {
				String constValue = slot.getConstraintValue();
				// Blank values, after trimming, are not checked in the datatype branch.
				if (constValue == null || constValue.trim().length() <= 0) {
					continue;
				}
				try {
					if (constValue.indexOf("&") >= 0) {
						String[] subValues = constValue.split("&");
						for (int i = 0; i < subValues.length; i++) {
							String subValue = subValues[i];
							checkConstraintValueForDatatype((ValueConcept) constCon,
									subValue);
						}
					} else if (constValue.indexOf("|") >= 0) {
						// split takes a regular expression, so the bar is escaped; "&" needs no
						// escape.
						String[] subValues = constValue.split("\\|");
						for (int i = 0; i < subValues.length; i++) {
							String subValue = subValues[i];
							checkConstraintValueForDatatype((ValueConcept) constCon,
									subValue);
						}
					} else {
						checkConstraintValueForDatatype((ValueConcept) constCon,
								constValue);
					}
				} catch (Exception e) {
					// The first failing part leaves the loop through the exception, so each slot
					// gets at most one result quoting the whole value; other exceptions produce no
					// result.
					if (e instanceof InvalidValueException) {
						String mes = "\"" + constValue
								+ "\" is an invalid value as \""
								+ constCon.getLabel() + "\"";
						ValidationResult result = createValidationResult(slot,
								"不正な制約値が指定されています [クラス制約値の違反] : "
										+ mes,
								INVALID_VALUE_ERROR_TYPE,
								0);
						report.addResult(result);
					}
				}
			}
			// スロットの定義域が概念の場合は値の概念がスロットの定義域になっているか
			else if (constCon != null && HZValidationReasoner.isExistedInOntology(constCon, ont)) {
				// Only constraint concepts that exist in the ontology reach the concept lookup.
				String constValue = slot.getConstraintValue();
				// The length test here does not trim, so a value of spaces is still looked up.
				if (ont == null || constValue == null || constValue.length() <= 0) {
					continue;
				}
				else if (constValue.indexOf("&") >= 0) {
					String[] subValues = constValue.split("&");
					for (int i = 0; i < subValues.length; i++) {
						String subValue = subValues[i];
						checkConstraintValueForConcept(ont, constCon, subValue, report,
								slot);
					}
				} else if (constValue.indexOf("|") >= 0) {
					String[] subValues = constValue.split("\\|");
					for (int i = 0; i < subValues.length; i++) {
						String subValue = subValues[i];
						checkConstraintValueForConcept(ont, constCon, subValue, report,
								slot);
					}
				} else {
					checkConstraintValueForConcept(ont, constCon, constValue, report,
							slot);
				}

			}
		}
		if (report.getResultCount() == 0) {
			report = null;
		}
		return report;
	}

	/**
	 * スロットの定義域が概念の場合にスロットの制約値がスロットの概念に正式な値として定義されているかをチェック
	 *
	 * @param ont,  constCon,  value, report, slot
	 */
	private void checkConstraintValueForConcept(Ontology ont, Concept constCon,
			String value, ValidationReport report, Slot slot) {
		// Values the ontology knows as value concept labels are accepted with nothing reported;
		// any other value is looked up as a basic concept, then as a role holder, and then again
		// without a leading "#".
		try {
			String tmpValue = value;
			if (ont != null && !ont.isValueConceptByLabel(tmpValue)) {
				// 基本概念またはロールホルダーを探す
				Concept vCon = ont.findBasicConceptByLabel(tmpValue);
				// The role holder lookup runs only when no basic concept has the label.
				if (vCon == null) {
					vCon = ont.findConceptByLabel(tmpValue, RoleHolder.CONCEPT_TYPE);
				}
				// 見つからない場合はインスタンスの#表記を外して探す
				if (vCon == null && tmpValue.startsWith("#")) {
					// "#car1" with no concept of that exact label is retried as "car1", while
					// tmpValue keeps the "#" for the tests and messages below.
					String orgTmpValue = tmpValue
							.substring("#".length());
					vCon = ont.findBasicConceptByLabel(orgTmpValue);
					if (vCon == null) {
						vCon = ont.findConceptByLabel(orgTmpValue,
								RoleHolder.CONCEPT_TYPE);
					}
				}
				// A found concept is checked further, while an unknown value gives warning 62.
				if (vCon != null) {
					// 一意でない概念なら警告、#表記ならクラス制約の概念のインスタンスかをチェック
					if (!vCon.isUnique()) {
						// A concept whose isUnique is false given as a value gives warning 61
						// whatever the prefix is.
						String mes = "\"" + tmpValue
								+ "\" set as Constraint Value is a Concept ";
						ValidationResult result = createValidationResult(
								slot,
								"[警告]:制約値に概念が設定されています [クラス制約値の違反] : "
										+ mes,
								CONCEPT_VALUE_WARNING_TYPE,
								1);
						result.addHozoObject(vCon);
						report.addResult(result);
					} else if (tmpValue.startsWith("#")
							&& !vCon.equals(constCon)
							&& !tmpValue.equals(constCon.getLabel())
							&& !vCon.isAncestorConcept(constCon)
							&& !vCon.isExtendedAncestorConcept(constCon)) {
						// A unique concept named with "#" must equal the constraint, match its
						// label, or be linked to it by isAncestorConcept or
						// isExtendedAncestorConcept; otherwise error 63. A unique concept named
						// without "#" raises nothing.
						String mes = "\"" + tmpValue
								+ "\" is not defined as Instance of \""
								+ constCon.getLabel() + "\"";
						ValidationResult result = createValidationResult(slot,
								"制約値のインスタンスがクラス制約に違反しています [クラス制約値の違反] : "
										+ mes,
								INSTANCE_VALUE_ERROR_TYPE,
								0);
						result.addHozoObject(constCon);
						report.addResult(result);
					}
				} else {
					String mes = "\"" + tmpValue + "\" is not defined as Instance";
					ValidationResult result = createValidationResult(slot,
							"[警告]:制約値のインスタンスが定義されていません [クラス制約値の違反] : "
									+ mes,
							INSTANCE_VALUE_WARNING_TYPE,
							1);
					report.addResult(result);
				}
			}
		} catch (Exception e) {
			// Exceptions are printed and swallowed, so a failed lookup leaves the report as it was
			// for that value.
			e.printStackTrace();
		}
	}

	/**
	 * スロットの定義域がデータ型の場合にスロットの制約値がデータ型の正しい定義になっているかをチェック
	 * InvalidValueExceptionは呼び出し元に投げ直す
	 * 
	 * @param valueCon,  value
	 * @return 
	 */
	private boolean checkConstraintValueForDatatype(ValueConcept valueCon, String value) throws InvalidValueException {
		// Validation happens inside valueCon.setValue, and only InvalidValueException is passed
		// back to the caller; any other exception is swallowed and the method returns true.
		try {
			String tmpValue = value;
			// For numeric-style value concepts the comparison marks and spaces are removed first,
			// so ">=10" becomes "10" and "< 5" becomes "5"; boolean and string values are passed
			// as given.
			if(!(valueCon instanceof BooleanValueConcept) && !(valueCon instanceof StringValueConcept)){
				if(tmpValue.indexOf("<")>=0){
					tmpValue = tmpValue.replace("<","");
				}
				if(tmpValue.indexOf(">")>=0){
					tmpValue = tmpValue.replace(">","");
				}
				if(tmpValue.indexOf("=")>=0){
					tmpValue = tmpValue.replace("=","");
				}
				if(tmpValue.indexOf(" ")>=0){
					tmpValue = tmpValue.replace(" ","");
				}
			}
			// The cleaned value is set on the constraint concept itself, since that is the object
			// whose setValue does the check.
			valueCon.setValue(tmpValue);
		} catch (Exception e) {
			if(e instanceof InvalidValueException){
				throw (InvalidValueException) e;
			}
		}
		return true;
	}

	/**
	 * 基本関係概念を使用した関係概念リンクの整合性についてチェックする
	 * 
	 * @param ont
	 * @return 見つかったエラーを含むレポート（エラーがなければnull）
	 */
	public ReasonerReport checkBasicRelationConceptRelations(Ontology ont) {
		// Checks every link: a missing relation concept or fewer than two slot relations is
		// reported as broken, and the rest are tested as sameAs, equal or not-equal using the
		// first two slot relations.
		ValidationReport report = new ValidationReport();
		List<RConceptRelation> rcRelations = ont.getRelationConceptRelations();
		Iterator<RConceptRelation> it = rcRelations.iterator();
		while (it.hasNext()) {
			RConceptRelation rcRelation = it.next();
			RelationConcept relConcept = rcRelation.getRelationConcept();
			// A null relation concept jumps to type 44 in the else branch at the end of the loop.
			if (relConcept != null) {
				// 基本関係概念（sameAs, equal, not-equal）のチェック
				if (rcRelation.getSlotRelationList().size() < 2) {
					// The first linked slot, if any, is attached to help locate the broken link.
					ValidationResult result = createValidationResult(rcRelation,
							"関係リンクが壊れています",
							LINK_RELAITON_ERROR_TYPE, 0);
					if (rcRelation.getSlotRelationList().size() > 0) {
						if (rcRelation.getSlotRelationList().get(0) != null) {
							Slot tmpSlot = rcRelation.getRSlotRelation(0)
									.getRelationSlot();
							if (tmpSlot != null) {
								result.addHozoObject(tmpSlot);
							}
						}
					}
					report.addResult(result);
				} else {
					// Relation concepts other than sameAs, equal and not-equal pass without any
					// check.
					if (relConcept instanceof SameAsRelationConcept) {
						Slot slot1 = rcRelation.getRSlotRelation(0).getRelationSlot();
						Slot slot2 = rcRelation.getRSlotRelation(1).getRelationSlot();
						// A link with a null slot is skipped with no result.
						if (slot1 == null || slot2 == null) {
							continue;
						}
						// OR/ANDを考慮した概念の比較
						if (!slot1.isOrConstraintConcept()
								&& !slot2.isOrConstraintConcept()) {
							// Two single constraints: the same concept raw or resolved is
							// accepted, an ancestor link either way is a warning, and anything
							// else is an error.
							Concept constCon1 = slot1.getConstraintConcept();
							Concept constCon2 = slot2.getConstraintConcept();
							if (constCon1 == null || constCon2 == null) {
								continue;
							}
							// ロールホルダーはプレイヤーの概念でも比較する
							// OK→同じ概念
							// 警告→一方が親概念
							// NG→その他
							Concept tmpConstCon1 = getConcept(constCon1);
							// Comparing resolved concepts lets two role holders played by the same
							// basic concept count as the same.
							Concept tmpConstCon2 = getConcept(constCon2);
							if (constCon1.equals(constCon2)
									|| tmpConstCon1.equals(tmpConstCon2)) {
								continue;
							} else if (constCon1.isAncestorConcept(constCon2)
									|| constCon2.isAncestorConcept(constCon1)
									|| tmpConstCon1.isAncestorConcept(tmpConstCon2)
									|| tmpConstCon2.isAncestorConcept(tmpConstCon1)) {
								String mes = "\"" + constCon1.getLabel() + "\" and \""
										+ constCon2.getLabel()
										+ "\" have a parent-child relation.";
								ValidationResult result = createValidationResult(
										rcRelation,
										"[警告]:\"sameAs\"関係にあるスロットのクラス制約概念が親子関係にあります [sameAs関係の違反の可能性] : "
												+ mes,
										SAME_AS_RELATION_WARNING_TYPE,
										1);
								result.addHozoObject(slot1);
								result.addHozoObject(slot2);
								report.addResult(result);
							} else {
								String mes = "\"" + constCon1.getLabel() + "\" and \""
										+ constCon2.getLabel() + "\" are not the same.";
								ValidationResult result = createValidationResult(
										rcRelation,
										"\"sameAs\"関係にあるスロットのクラス制約概念が同じではありません [sameAs関係の違反] : "
												+ mes,
										SAME_AS_RELATION_ERROR_TYPE,
										0);
								result.addHozoObject(slot1);
								result.addHozoObject(slot2);
								report.addResult(result);
							}
						} else {
							// 一方または両方がORの場合
							if (!slot1.isOrConstraintConcept()) {
								// 相手のORリストに含まれない場合はエラー、含まれる場合は警告
								Concept constCon1 = slot1.getConstraintConcept();
								// Only slot2 has an OR list: if slot1's concept, raw or resolved,
								// appears in it, the result is warning 55; otherwise it is error
								// 53.
								if (constCon1 == null) {
									continue;
								}
								Concept tmpConstCon1 = getConcept(constCon1);
								if (slot2.hasOrConstraintConcept(constCon1)
										|| slot2.hasOrConstraintConcept(tmpConstCon1)) {
									String mes = "\""
											+ constCon1.getLabel()
											+ "\" and \""
											+ slot2
													.getOrConstraintConceptLabel()
											+ "\" may be the same or not.";
									ValidationResult result = createValidationResult(
											rcRelation,
											"[警告]:\"sameAs\"関係にあるスロットのクラス制約概念に例外があります [sameAs関係の違反の可能性] : "
													+ mes,
											SAME_AS_RELATION_WARNING_TYPE_2,
											1);
									result.addHozoObject(slot1);
									result.addHozoObject(slot2);
									report.addResult(result);
								} else {
									String mes = "\"" + constCon1.getLabel() + "\" and \""
											+ slot2.getOrConstraintConceptLabel()
											+ "\" are not the same.";
									ValidationResult result = createValidationResult(
											rcRelation,
											"\"sameAs\"関係にあるスロットのクラス制約概念が同じではありません [sameAs関係の違反] : "
													+ mes,
											SAME_AS_RELATION_ERROR_TYPE,
											0);
									result.addHozoObject(slot1);
									result.addHozoObject(slot2);
									report.addResult(result);
								}
							} else if (!slot2.isOrConstraintConcept()) {
								// 上と同じ
								Concept constCon2 = slot2.getConstraintConcept();
								// The mirror case, with only slot1 holding the OR list.
								if (constCon2 == null) {
									continue;
								}
								Concept tmpConstCon2 = getConcept(constCon2);
								if (slot1.hasOrConstraintConcept(constCon2)
										|| slot1.hasOrConstraintConcept(tmpConstCon2)) {
									String mes = "\""
											+ slot1
													.getOrConstraintConceptLabel()
											+ "\" and \"" + constCon2.getLabel()
											+ "\" may be the same or not.";
									ValidationResult result = createValidationResult(
											rcRelation,
											"[警告]:\"sameAs\"関係にあるスロットのクラス制約概念に例外があります [sameAs関係の違反の可能性] : "
													+ mes,
											SAME_AS_RELATION_WARNING_TYPE_2,
											1);
									result.addHozoObject(slot1);
									result.addHozoObject(slot2);
									report.addResult(result);
								} else {
									String mes = "\""
											+ slot1
													.getOrConstraintConceptLabel()
											+ "\" and \"" + constCon2.getLabel()
											+ "\" are not the same.";
									ValidationResult result = createValidationResult(
											rcRelation,
											"\"sameAs\"関係にあるスロットのクラス制約概念が同じではありません [sameAs関係の違反] : "
													+ mes,
											SAME_AS_RELATION_ERROR_TYPE,
											0);
									result.addHozoObject(slot1);
									result.addHozoObject(slot2);
									report.addResult(result);
								}
							} else {
								// 両方にORがある場合は
								// 同じ場合はOK
								// 概念リストに重複が無い場合はNG
								// 相手のConの親子になってるものがある場合は警告
								// その他のパターンの場合はNG
								// 完全一致の場合はOK
								String strOrCon1 = slot1.getOrConstraintConceptLabel();
								// Both sides are OR lists: identical labels pass at once, and
								// other pairs are decided by comparing the concept lists.
								String strOrCon2 = slot2.getOrConstraintConceptLabel();
								List<Concept> orConList1 = slot1.getConstraintConceptList();
								List<Concept> orConList2 = slot2.getConstraintConceptList();
								// Exact label equality is the cheapest test, so it is tried first.
								if (strOrCon1.equals(strOrCon2)) {
									continue;
								}
								// ORラベルの文字数が同じ
								if (strOrCon1.length() == strOrCon2.length()) {
									// With labels of equal length, a full two-way match of the
									// concept lists, raw or resolved, passes silently; for
									// example, the same members in another order.
									if (!isMatchFullConceptList(orConList1, orConList2)) {
										if (copareConceptList(orConList1, orConList2)) {
											String mes = "\"" + strOrCon1 + "\" and \""
													+ strOrCon2
													+ "\" may be the same or not.";
											ValidationResult result = createValidationResult(
													rcRelation,
													"[警告]:\"sameAs\"関係にあるスロットのクラス制約概念に例外があります [sameAs関係の違反の可能性] : "
															+ mes,
													SAME_AS_RELATION_WARNING_TYPE_2,
													1);
											result.addHozoObject(slot1);
											result.addHozoObject(slot2);
											report.addResult(result);
										} else {
											String mes = "\"" + strOrCon1 + "\" and \""
													+ strOrCon2
													+ "\" are not the same.";
											ValidationResult result = createValidationResult(
													rcRelation,
													"\"sameAs\"関係にあるスロットのクラス制約概念が同じではありません [sameAs関係の違反] : "
															+ mes,
													SAME_AS_RELATION_ERROR_TYPE,
													0);
											result.addHozoObject(slot1);
											result.addHozoObject(slot2);
											report.addResult(result);
										}
									}
								} 
								// ORラベルの文字数が異なる
								else {
									// Labels of different length skip the full-match test and go
									// straight to the family test, which can only give a warning
									// or an error.
									if (copareConceptList(orConList1, orConList2)) {
										String mes = "\"" + strOrCon1 + "\" and \""
												+ strOrCon2
												+ "\" may be the same or not.";
										ValidationResult result = createValidationResult(
												rcRelation,
												"[警告]:\"sameAs\"関係にあるスロットのクラス制約概念に例外があります [sameAs関係の違反の可能性] : "
														+ mes,
												SAME_AS_RELATION_WARNING_TYPE_2,
												1);
										result.addHozoObject(slot1);
										result.addHozoObject(slot2);
										report.addResult(result);
									} else {
										String mes = "\"" + strOrCon1 + "\" and \""
												+ strOrCon2
												+ "\" are not the same.";
										ValidationResult result = createValidationResult(
												rcRelation,
												"\"sameAs\"関係にあるスロットのクラス制約概念が同じではありません [sameAs関係の違反] : "
														+ mes,
												SAME_AS_RELATION_ERROR_TYPE,
												0);
										result.addHozoObject(slot1);
										result.addHozoObject(slot2);
										report.addResult(result);
									}
								}
							}
						}
					} else if (relConcept instanceof EqualRelationConcept
							|| relConcept instanceof NotEqualRelationConcept) {
						// The values are parsed as doubles, and a blank value counts as 0, so ""
						// and "0" are equal and "1.0" equals "1".
						Slot slot1 = rcRelation.getRSlotRelation(0).getRelationSlot();
						Slot slot2 = rcRelation.getRSlotRelation(1).getRelationSlot();
						if (slot1 == null || slot2 == null) {
							continue;
						}
						// A null value on either side skips the link with no result.
						String constValue1 = slot1.getConstraintValue();
						String constValue2 = slot2.getConstraintValue();
						if (constValue1 == null || constValue2 == null) {
							continue;
						}
						try {
							double d1 = 0;
							double d2 = 0;
							if (constValue1.trim().length() > 0) {
								// Double parsing ignores leading and trailing whitespace, and a
								// non-numeric value throws NumberFormatException, which the catch
								// below swallows silently.
								d1 = new Double(constValue1).doubleValue();
							}
							if (constValue2.trim().length() > 0) {
								d2 = new Double(constValue2).doubleValue();
							}
							// equal requires the parsed values to be equal, and not-equal requires
							// them to differ.
							if (relConcept instanceof EqualRelationConcept) {
								if (d1 == d2) {
									continue;
								}
								String mes = "\"" + constValue1 + "\" and \""
										+ constValue2 + "\" are not equal.";
								ValidationResult result = createValidationResult(
										rcRelation,
										"\"equal\"関係にあるスロットの制約値が違反しています [equal関係の違反] : "
												+ mes,
										EQUAL_RELATION_ERROR_TYPE,
										0);
								result.addHozoObject(slot1);
								result.addHozoObject(slot2);
								report.addResult(result);
							} else if (relConcept instanceof NotEqualRelationConcept) {
								if (d1 != d2) {
									continue;
								} else {
									String mes = "\"" + constValue1 + "\" and \""
											+ constValue2 + "\" are equal.";
									ValidationResult result = createValidationResult(
											rcRelation,
											"\"not-equal\"関係にあるスロットの制約値が違反しています [not-equal関係の違反] : "
													+ mes,
											NOT_EQUAL_RELATION_ERROR_TYPE,
											0);
									result.addHozoObject(slot1);
									result.addHozoObject(slot2);
									report.addResult(result);
								}
							}
						} catch (Exception e) {
							// Parse failures and invalid values are silent; any other exception is
							// printed.
							if (!(e instanceof InvalidValueException)
									&& !(e instanceof NumberFormatException)) {
								e.printStackTrace();
							}
						}
					}
				}
			} else {
				// A link without a relation concept is reported with its first linked slot
				// attached, if it has one.
				ValidationResult result = createValidationResult(rcRelation,
						"関係リンクの関係概念が存在しません",
						LINK_RELAITON_CONCEPT_ERROR_TYPE, 0);
				if (rcRelation.getSlotRelationList().size() > 0) {
					if (rcRelation.getSlotRelationList().get(0) != null) {
						Slot tmpSlot = rcRelation.getRSlotRelation(0)
								.getRelationSlot();
						if (tmpSlot != null) {
							result.addHozoObject(tmpSlot);
						}
					}
				}
				report.addResult(result);
			}
		}
		if (report.getResultCount() == 0) {
			report = null;
		}
		return report;
	}

	/*
	 * ２つのConceptListが完全一致するかをチェック
	 */
	private boolean isMatchFullConceptList(List<Concept> conList1, List<Concept> conList2) {
		// True when every element of each list is found in the other, either as is or by its
		// resolved concept; order and duplicates are ignored, and a null list leaves both flags
		// true.
		boolean hasList1 = true;
		boolean hasList2 = true;
		if (conList1 != null && conList2 != null) {
			Iterator<Concept> it = conList1.iterator();
			while (it.hasNext()) {
				Concept tmpCon = it.next();
				Concept tmpTmpCon = getConcept(tmpCon);
				// Each direction stops at its first element that is not found, which is enough to
				// make the result false.
				if (!conList2.contains(tmpCon) && !conList2.contains(tmpTmpCon)) {
					hasList2 = false;
					break;
				}
			}
			it = conList2.iterator();
			while (it.hasNext()) {
				Concept tmpCon = it.next();
				Concept tmpTmpCon = getConcept(tmpCon);
				if (!conList1.contains(tmpCon) && !conList1.contains(tmpTmpCon)) {
					hasList1 = false;
					break;
				}
			}
		}
		if (!hasList1 || !hasList2) {
			return false;
		} else {
			return true;
		}
	}

	/*
	 * ２つのConceptListが同じ親子グループにあるかをチェック
	 */
	private boolean copareConceptList(List<Concept> conList1, List<Concept> conList2) {
		// An element not found in the other list, raw or resolved, is still accepted when some
		// member of the other list is linked to it by isAncestorConcept either way.
		boolean hasList1 = true;
		boolean hasList2 = true;
		if (conList1 != null && conList2 != null) {
			Iterator<Concept> it = conList1.iterator();
			while (it.hasNext()) {
				Concept tmpCon = it.next();
				Concept tmpTmpCon = getConcept(tmpCon);
				// Only the unresolved element is used in the ancestor test, while the membership
				// test also tries its resolved concept.
				if (!conList2.contains(tmpCon) && !conList2.contains(tmpTmpCon)) {
					Iterator<Concept> itit = conList2.iterator();
					boolean isFamily = false;
					while (itit.hasNext()) {
						Concept tmpTmpTmpCon = itit.next();
						if (tmpTmpTmpCon != null
								&& (tmpTmpTmpCon.isAncestorConcept(tmpCon) || tmpCon
										.isAncestorConcept(tmpTmpTmpCon))) {
							isFamily = true;
							break;
						}
					}
					if (!isFamily) {
						hasList2 = false;
						break;
					}
				}
			}
			it = conList2.iterator();
			while (it.hasNext()) {
				Concept tmpCon = it.next();
				Concept tmpTmpCon = getConcept(tmpCon);
				if (!conList1.contains(tmpCon) && !conList1.contains(tmpTmpCon)) {
					Iterator<Concept> itit = conList1.iterator();
					boolean isFamily = false;
					while (itit.hasNext()) {
						Concept tmpTmpTmpCon = itit.next();
						if (tmpTmpTmpCon != null
								&& (tmpTmpTmpCon.isAncestorConcept(tmpCon) || tmpCon
										.isAncestorConcept(tmpTmpTmpCon))) {
							isFamily = true;
							break;
						}
					}
					if (!isFamily) {
						hasList1 = false;
						break;
					}
				}
			}
		}
		// The result is false only when both directions fail, so [A] against an unrelated [C] is
		// false, while one direction that succeeds is enough for true.
		if (!hasList1 && !hasList2) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Any概念がルート概念になっているかをチェックするメソッド
	 *
	 * @param ont
	 * @return 見つかったエラーを含むレポート（エラーがなければnull）
	 */
	public ReasonerReport checkAnyConcept(Ontology ont) {
		// Runs only when the ontology has an Any concept and a basic concept labelled "Any"; if
		// Any is among the roots nothing is reported, even when other roots exist.
		ValidationReport report = new ValidationReport();
		Concept anyConcept = ont.getAnyConcept();
		Concept dummyAnyConcept = ont.findBasicConceptByLabel("Any");
		// Any概念が存在していればチェック
		if (anyConcept != null && dummyAnyConcept != null) {
			// The argument to getRootConcept is passed through as given.
			List<Concept> rootConcepts = ont.getRootConcept(2);
			// Every root other than Any, and not labelled "Any", gets its own warning.
			if (rootConcepts.size() > 0 && !rootConcepts.contains(anyConcept)) {
				Iterator<Concept> it = rootConcepts.iterator();
				while (it.hasNext()) {
					Concept rootCon = it.next();
					if (rootCon != null && !rootCon.equals(anyConcept)
							&& !rootCon.getLabel().equals("Any")) {
						ValidationResult result = createValidationResult(rootCon,
								"[警告]:Any概念以外にルート概念が存在しています",
								ANY_CONCEPT_ERROR_TYPE, 1);
						report.addResult(result);
					}
				}
			}
		}
		if (report.getResultCount() == 0) {
			report = null;
		}
		return report;
	}

}
