/*
 * Keeps one ontology's contents in insertion-ordered sets (concepts, role concepts, role holders,
 * relations, slots, referenced ontologies, glossaries and partial concept structures) and keeps
 * them consistent as items come and go. Each add method gives new items ids from the shared
 * IDManager, and removals cascade to the items linked to what is removed. Loading resets the sets
 * through initOntology and then lets OntologyUtilitySax or OntologyUtility fill this instance,
 * while saving and most lookups are handed to OntologyUtility static methods. The fixed value
 * concepts are static and shared by every instance, whereas the any, blank and basic relation
 * concepts are created lazily for each ontology.
 */
package jp.bralelor.core;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import jp.bralelor.core.literal.AnyConcept;
import jp.bralelor.core.literal.BlankConcept;
import jp.bralelor.core.literal.BooleanValueConcept;
import jp.bralelor.core.literal.DateValueConcept;
import jp.bralelor.core.literal.DecimalValueConcept;
import jp.bralelor.core.literal.DifferentRelationConcept;
import jp.bralelor.core.literal.EqualRelationConcept;
import jp.bralelor.core.literal.FloatValueConcept;
import jp.bralelor.core.literal.IntegerValueConcept;
import jp.bralelor.core.literal.LargerThanRelationConcept;
import jp.bralelor.core.literal.NotEqualRelationConcept;
import jp.bralelor.core.literal.NumberValueConcept;
import jp.bralelor.core.literal.SameAsRelationConcept;
import jp.bralelor.core.literal.StringValueConcept;
import jp.bralelor.core.literal.TimeValueConcept;
import jp.bralelor.core.literal.UriValueConcept;
import jp.bralelor.core.util.GraphicManager;
import jp.bralelor.core.util.HozoInternalException;
import jp.bralelor.core.util.IDManager;
import jp.bralelor.core.util.InvalidValueException;
import jp.bralelor.core.util.OntologyUtility;
import jp.bralelor.core.util.OntologyUtilitySax;

import org.xml.sax.SAXException;

public class Ontology {

    // オントロジーID
    private String _id;

    // オントロジーラベル
    private String _label;

    // バージョン
    private String _version;

    // 更新日時
    private String _updateDate;

    // ソース
    private String _source;

    // オントロジーを構成するクラスオブジェクトのリスト
    private Set<Concept> _concepts;

    // オントロジーを構成する役割オブジェクトのリスト
    private Set<Concept> _roleConcepts;

    // オントロジーを構成する役割保持者オブジェクトのリスト
    private Set<Concept> _roleHolders;

    // オントロジーを構成するRelationオブジェクトのリスト
    private Set<Relation> _relations;

    // オントロジーを構成するSlotオブジェクトのリスト
    private Set<Slot> _slots;

    // オントロジーが参照する他のオントロジーのセット
    private Set<Ontology> _refOntologies;

    // オントロジーを構成する値クラスオブジェクトのリスト
    private List<ValueConcept> _valueConcepts;

    // オントロジーで任意クラスを使用するか否か
    private boolean _useAnyConcept;

    // オントロジーの任意クラス
    private Concept _anyConcept;

    // オントロジーを構成するBlankclassオブジェクト
    private Concept _blankConcept;

    // 基本関係クラスのリスト
    private List<RelationConcept> _basicRelationConcepts;

    // IDマネジャ
    private IDManager _idManager;

    // グラフィック情報マネージャ
    private GraphicManager _graphics;

    // XMLパーサ種別を表す定数
    public static final int DOM_PARSER = 0;
    /**
     * load(int) and load(InputStream, int) treat only SAX_PARSER specially, so any other value,
     * such as DOM_PARSER or 7, takes the DOM branch.
     */
    public static final int SAX_PARSER = 1;

    // デフォルトのXMLパーサ
    public static int DEFAULT_XML_PARSER = SAX_PARSER;

    // オントロジーで定義されたグロサリのリスト
    private Set<Glossary> _glossaries;

    // オントロジーが保持する部分概念構造のリスト
    private Set<PartialConceptStructure> _partialStructures;

    // オントロジーが部分言語であることを示すフラグ
    private boolean _isSubLang;

    //------------------------------------------------------
    // 定数定義
    //------------------------------------------------------
    public static final ValueConcept BOOLEAN_VALUE = new BooleanValueConcept(null);

    /**
     * Like BOOLEAN_VALUE above, each of these value concepts is built with a null ontology and
     * exists once as a static object, so every Ontology's value concept list holds these same
     * instances.
     */
    public static final ValueConcept STRING_VALUE = new StringValueConcept(null);

    public static final ValueConcept INTEGER_VALUE = new IntegerValueConcept(null);

    public static final ValueConcept FLOAT_VALUE = new FloatValueConcept(null);

    public static final ValueConcept DECIMAL_VALUE = new DecimalValueConcept(null);

    public static final ValueConcept NUMBER_VALUE = new NumberValueConcept(null);

    public static final ValueConcept URI_VALUE = new UriValueConcept(null);

    public static final ValueConcept DATE_VALUE = new DateValueConcept(null);

    public static final ValueConcept TIME_VALUE = new TimeValueConcept(null);

    /**
     * オントロジーを初期化する
     */
    public Ontology() {
        // The constructor and every load overload go through initOntology, so an instance always
        // has its collections before any add or remove runs.
        super();
        // initOntology creates the sets before it calls setUseAnyConcept(false), because that call
        // reaches removeConcept and touches _concepts; it leaves _source, _updateDate, the any and
        // blank concepts and the cached value and basic relation lists as they were.
        initOntology();
    }

    /**
     * オントロジーの要素を初期化する
     */
    public void initOntology() {

        // ID
        this._id = "";

        // ラベル
        this._label = "";

        // バージョン
        this._version = "";

        // クラスの集合
        this._concepts = new LinkedHashSet<Concept>();

        // 役割クラスの集合
        this._roleConcepts = new LinkedHashSet<Concept>();

        // 役割保持者クラスの集合
        this._roleHolders = new LinkedHashSet<Concept>();

        // 関係の集合
        this._relations = new LinkedHashSet<Relation>();

        // スロットの集合
        this._slots = new LinkedHashSet<Slot>();

        // 参照オントロジーの集合
        this._refOntologies = new LinkedHashSet<Ontology>();

        // IDマネジャ
        this._idManager = new IDManager();

        // グラフィック情報マネージャ
        this._graphics = new GraphicManager();

        // オントロジーでの任意クラスの利用有無
        setUseAnyConcept(false);

        // オントロジーの用語集の集合
        this._glossaries = new LinkedHashSet<Glossary>();

        // オントロジーの部分概念構造の集合
        this._partialStructures = new LinkedHashSet<PartialConceptStructure>();

        // オントロジーの部分言語フラグを初期化する
        this._isSubLang = false;
    }

    /**
     * オントロジーを読み込む
     */
    public void load() throws IOException, SAXException, IllegalArgumentException,
            HozoInternalException {

        // オントロジーの要素を初期化する
        initOntology();

        // initOntology has already replaced every set, so whatever the previous contents were,
        // loading starts from empty collections.
        try {
            // The parser is chosen by the static DEFAULT_XML_PARSER, which is shared by all
            // instances, so changing it affects every later call to load().
            if (DEFAULT_XML_PARSER == SAX_PARSER) {
                // オントロジーをSAXパーサでロードする
                OntologyUtilitySax ou = new OntologyUtilitySax();
                ou.loadOntologyData(this);
            }
            else{
                // オントロジーをDOMパーサでロードする
                OntologyUtility ou = new OntologyUtility();
                ou.loadOntologyData(this);
            }
        }
        catch (IOException ieEx) {
            // These catch blocks rethrow the three declared exception types unchanged, so they
            // reach the caller as thrown by the loader.
            throw ieEx;
        }
        catch (SAXException saxEx) {
            throw saxEx;
        }
        catch (IllegalArgumentException iaEx) {
            throw iaEx;
        }
        catch (Exception e) {
            // Any other exception, checked or unchecked apart from IllegalArgumentException,
            // becomes a HozoInternalException built from a fixed message only; the caught
            // exception is not handed to it.
            throw new HozoInternalException("内部エラー");
        }

    }

    /**
     * 指定したパーサでオントロジーを読み込む
     */
    public void load(int parser) {

        // オントロジーの要素を初期化する
        initOntology();

        try {

            // Unlike load(), the parser here comes from the argument, not from DEFAULT_XML_PARSER.
            if (parser == SAX_PARSER) {
                // オントロジーをSAXパーサでロードする
                OntologyUtilitySax ou = new OntologyUtilitySax();
                ou.loadOntologyData(this);
            }
            else{
                // オントロジーをDOMパーサでロードする
                OntologyUtility ou = new OntologyUtility();
                ou.loadOntologyData(this);
            }
        }
        catch (Exception e) {
            // Failures are printed with the exception class and passed on; the ontology may be
            // left partly loaded.
            System.out.println("[error:Ontology.load(int)]:" + e.getClass().toString());
            // Wrapping in RuntimeException keeps the cause, so a caller wanting to react to an
            // IOException or SAXException must catch RuntimeException and inspect getCause().
            throw new RuntimeException("[error:Ontology.load(int)]", e);
        }
    }

    /**
     * InputStreamからオントロジーを読み込む
     */
    public void load(InputStream is, int parser) {

        // オントロジーの要素を初期化する
        initOntology();

        try {

            // The stream is passed to the chosen loader as is; this method never closes it, so
            // closing stays with the caller.
            if (parser == SAX_PARSER) {
                // オントロジーをSAXパーサでロードする
                OntologyUtilitySax ou = new OntologyUtilitySax();
                ou.loadOntologyData(this, is);
            }
            else{
                // オントロジーをDOMパーサでロードする
                OntologyUtility ou = new OntologyUtility();
                ou.loadOntologyData(this, is);
            }
        }
        catch (Exception e) {
            // As in load(int), failures are printed and passed on, and the ontology may be left
            // partly loaded.
            System.out.println("[error:Ontology.load(InputStream, int)]:" + e.getClass().toString());
            throw new RuntimeException("[error:Ontology.load(InputStream, int)]", e);
        }
    }

    /**
     * オントロジーを保存する
     */
    public void save() throws IOException, InvalidValueException, HozoInternalException {

        // Saving always goes through the DOM-side OntologyUtility, whatever parser was used for
        // loading.
        try {
            OntologyUtility ou = new OntologyUtility();
            ou.saveOntologyData(this);
        }
        catch (IOException ieEx) {
            throw ieEx;
        }
        catch (InvalidValueException ivEx) {
            throw ivEx;
        }
        catch (Exception e) {
            // A SAXException or any unchecked exception raised while saving ends up here and is
            // replaced by the fixed-message HozoInternalException.
            throw new HozoInternalException("内部エラー");
        }
    }

    /**
     * オントロジーをバージョン情報付きで保存する
     */
    public void saveWithVersionInfo() throws IOException, InvalidValueException, HozoInternalException {

        try {
            OntologyUtility ou = new OntologyUtility();
            // Same error handling as save(); only the utility method called differs.
            ou.saveOntologyDataWithVersionInfo(this);
        }
        catch (IOException ieEx) {
            throw ieEx;
        }
        catch (InvalidValueException ivEx) {
            throw ivEx;
        }
        catch (Exception e) {
            throw new HozoInternalException("内部エラー");
        }
    }

    /**
     * オントロジーを指定したエンコーディングで保存する
     */
    public void save(String encoding) throws
            IOException, InvalidValueException, HozoInternalException {

        try {
            OntologyUtility ou = new OntologyUtility();
            // A null or empty encoding falls back to OntologyUtility.DEFAULT_ENCORDING; for
            // example "" uses the default, while "UTF-8" is passed through unchanged.
            if (encoding != null && encoding.length() > 0) {
                ou.setEncoding(encoding);
            }
            else{
                ou.setEncoding(OntologyUtility.DEFAULT_ENCORDING);
            }

            // The encoding has been set on this same utility instance before saveOntologyData is
            // called.
            ou.saveOntologyData(this);
        }
        catch (IOException ieEx) {
            throw ieEx;
        }
        catch (InvalidValueException ivEx) {
            throw ivEx;
        }
        catch (Exception e) {
            throw new HozoInternalException("内部エラー");
        }
    }

    /**
     * 全てのクラスを取得する
     */
    public List<Concept> getAllClasses() {
        // Derived views such as this and getAllOntologyObjects are computed by OntologyUtility
        // from this ontology's state rather than held in a field here.
        return OntologyUtility.getAllClasses(this);
    }

    /**
     * ドメイン内の全てのオントロジーオブジェクトを取得する
     */
    public List<HozoOntologyObject> getAllOntologyObjects() {
        return OntologyUtility.getAllOntologyObjects(this);
    }

    /**
     * クラスを追加する。
     * @param concept 追加するクラス
     */
    public void addConcept(Concept concept) {

        // Only a non-null concept not yet in the set gets a fresh id; it passes 1 to getNewID, the
        // same argument addRoleConcept and addRoleHolder pass, while relations pass 2, slots 3 and
        // partial structures 8.
        if ((concept != null) && (!this._concepts.contains(concept))) {

            // クラスのIDを設定する
            concept.setId(this._idManager.getNewID(1));

            // クラス集合にクラスを追加する
            this._concepts.add(concept);

            // オントロジーオブジェクトIDを設定する
            if (concept.getObjectId() == null || concept.getObjectId().isEmpty()) {
                // An object id is assigned only when missing or empty, so an id already on the
                // concept is kept.
                concept.setObjectId(this._idManager.getNewHozoID(concept));
            }
        }

        // スロットリストが存在すれば
        if (concept != null && concept.hasSlots()) {

            // スロットリストを追加する
            for (Slot slot : concept.getSlots()) {
                // Slots are registered even when the concept was already present; addSlot skips id
                // assignment for slots it already holds, so re-adding a concept does not renumber
                // its slots.
                addSlot(slot);
            }
        }

    }

    /**
     * クラスを削除する。
     * 削除するクラスに関連づけられていたISAリレーションは
     * ISAリレーションの参照先である親クラス、子クラスの
     * 結び付きも削除する。また、モダリティ関係は抽象化される。
     * @param concept 削除するクラス
     */
    public void removeConcept(Concept concept) {

        // Only a contained concept is processed. A concept whose type differs from
        // Concept.CONCEPT_TYPE is abstracted: makeAbstractConcept runs first while its relations
        // are still in place, then its IS-A relations are dropped, and relations and slots that
        // named it are pointed at the abstract concept instead.
        if ((concept != null) && (this._concepts.contains(concept))) {

            // 削除されるクラスが上位クラスを持っていれば親子関係を切る
            if (concept.getUpperConcept() != null) {
                // Cutting the link from the parent's side keeps the parent from listing a child
                // that is no longer in the ontology.
                concept.getUpperConcept().removeLowerConcept(concept);
            }

            // クラスを集合から削除する
            this._concepts.remove(concept);

            // クラス種別が0以外の場合のみ
            if (concept.getType() != Concept.CONCEPT_TYPE) {

                // 削除されるクラスに繋がっているモダリティリレーションを抽象化する
                Concept absCon = makeAbstractConcept(concept);

                // 削除されるクラスのリレーションを削除する
                removeRelationsForConcept(this, concept);

                // 削除されるクラスに繋がっているモダリティリレーション先を抽象化する
                replaceConceptsForRelation(this, concept, absCon);

                // 削除されるクラスに繋がっているスロットの定義を抽象化する
                replaceConceptsForSlot(this, concept, absCon);

            }

            // 削除対象のクラスを起源とする部分概念構造があれば
            // それらを削除する
            List<PartialConceptStructure> structures =
                    findPartialConceptStructures(concept);

            // Partial concept structures owned by the removed concept are dropped in every case,
            // including plain concepts that skipped abstraction.
            if (!structures.isEmpty()) {

                // findPartialConceptStructures returns a new list, so removing from
                // _partialStructures inside this loop does not disturb the iteration.
                for (PartialConceptStructure structure : structures) {
                    removePartialConceptStructure(structure);
                }
            }
        }
    }

    /**
     * リレーションを追加する。
     * ISA関係の上書きチェックも行う点に注意!!
     * @param relation 追加するリレーション
     */
    public void addRelation(Relation relation) {

        // IS-Aリレーションが追加される場合
        if ((relation instanceof IsaRelation) &&
                (!(relation instanceof WeakIsaRelation))) {

            //上書き処理
            checkOverwriteIsaRelation((IsaRelation) relation);
        }

        // The IS-A overwrite check above runs before this null and duplicate test; a null relation
        // skips it because instanceof is false for null, and a weak IS-A relation never triggers
        // it.
        if ((relation != null) && (!this._relations.contains(relation))) {
            // リレーションのIDを設定する
            relation.setId(this._idManager.getNewID(2));

            // リレーション集合にリレーションを追加する
            this._relations.add(relation);
        }

        // オントロジーオブジェクトIDを設定する
        if (relation != null && (relation.getObjectId() == null || relation.getObjectId().isEmpty())) {
            // The object id is filled in even when the relation was already in the set, as long as
            // it had none.
            relation.setObjectId(this._idManager.getNewHozoID(relation));
        }
    }

    /**
     * IsaRelationの上書きチェック。<br>
     * 弱いIsaは上書きしない。
     *
     * @param isaRelation 整合性をチェックするIsaRelation
     */
    private void checkOverwriteIsaRelation(IsaRelation isaRelation) {

        // 下位概念
        Concept child = isaRelation.getLowerConcept();

        //　IsaRelationを全取得する
        for (IsaRelation tmpRelation : getIsaRelations()) {

            //　IsaRelationの概念(tmp)を取得
            Concept tmpParent = tmpRelation.getUpperConcept();
            // For each strong IS-A relation already held with the same lower concept, the older
            // one is removed, so a child keeps one strong parent: adding B is-a C while B is-a A
            // exists removes B is-a A.
            Concept tmpChild = tmpRelation.getLowerConcept();

            //　下位概念が一致し、かつ同一のオブジェクトでなく、
            //　かつ弱いIS-Aでなければ
            if (child != null
                    && child.equals(tmpChild)
                    && !tmpRelation.equals(isaRelation)
                    && !(isaRelation instanceof WeakIsaRelation)
                    && !(tmpRelation instanceof WeakIsaRelation)) {

                // The replaced pair is written to standard output with parent and child labels
                // before the older relation is told to remove itself from the ontology.
                System.out.println("ERORR:Multiple-ISA "
                        + tmpParent.getLabel()
                        + " <-> "
                        + tmpChild.getLabel());

                // tmp側を削除して上書きする
                tmpRelation.removeFromOntology();
            }
        }
    }

    /**
     * リレーションを削除する。
     * @param relation 削除するリレーション
     */
    public void removeRelation(Relation relation) {
        // Removal only takes the relation out of this set; the concepts and slots it joins are not
        // changed here.
        if ((relation != null) && (this._relations.contains(relation))) {
            this._relations.remove(relation);
        }
    }

    /**
     * スロットを追加する。
     * @param slot 追加するスロット
     */
    public void addSlot(Slot slot) {

        // Slots get ids from getNewID(3) only when new, so a slot reached twice keeps its first
        // id.
        if ((slot != null) && (!this._slots.contains(slot))) {

            // スロットのIDを設定する
            slot.setId(this._idManager.getNewID(3));

            // スロット集合にスロットを追加する
            this._slots.add(slot);
        }

        // オントロジーオブジェクトIDを設定する
        if (slot != null && (slot.getObjectId() == null || slot.getObjectId().isEmpty())) {
            // An existing non-empty object id is left alone, as in addConcept.
            slot.setObjectId(this._idManager.getNewHozoID(slot));
        }

        // 子スロットが存在すれば
        if (slot != null && slot.hasSlots()) {

            // 子スロットを追加する
            for (Slot subSlot : slot.getSlots()) {
                // Child slots are added recursively, depth first, so a nested slot tree of any
                // depth gets ids and joins _slots; each level applies the same duplicate test.
                addSlot(subSlot);
            }
        }
    }

    /**
     * スロットを削除する。スロットにモダリティ関係が存在すれば
     * モダリティ関係の先のクラスについては削除されない
     * @param slot 削除するスロット
     */
    public void removeSlot(Slot slot) {

        // Only the slot itself leaves _slots; its child slots stay registered.
        if ((slot != null) && (this._slots.contains(slot))) {

            // スロットを集合から削除する
            this._slots.remove(slot);

            //　削除されるスロットがdependentConcept、親スロットのスロットリスト
            //　に属していた場合
            Concept dCon = slot.getDependentConcept();
            Slot pSlot = slot.getParentSlot();

            // Relations are removed only if the slot is still listed under its dependent concept
            // or its parent slot; a slot already detached from both leaves its relations in the
            // ontology.
            if ((dCon != null && dCon.getSlotList().contains(slot)) ||
                    (pSlot != null && pSlot.getSlotList().contains(slot))) {

                // スロットのリレーションを削除する。
                // リレーションがない場合、無視される。
                removeRelationsForSlot(this, slot);
            }
        }
    }

    /**
     * オントロジーのIDを取得する。
     * @return オントロジーのID
     */
    public String getId() {
        return this._id;
    }

    /**
     * オントロジーのラベルを取得する。
     * @return オントロジーのラベル
     */
    public String getLabel() {
        return this._label;
    }

    /**
     * オントロジーのソースを取得する。
     * @return オントロジーのソース
     */
    public String getSource(){
        // initOntology never sets _source or _updateDate, so on a new instance this getter and
        // getUpdateDate return null until a setter is called.
        return this._source;
    }

    /**
     * オントロジーのバージョンを取得する。
     * @return オントロジーのバージョン
     */
    public String getVersion() {
        return this._version;
    }

    /**
     * オントロジーのIDを設定する。
     * @param id 設定するオントロジーのID
     */
    public void setId(String id) {
        this._id = id;
    }

    /**
     * オントロジーのラベルを設定する。
     * @param label 設定するオントロジーのラベル
     */
    public void setLabel(String label) {
        this._label = label;
    }

    /**
     * オントロジーのソースを設定する。
     * @param src 設定するオントロジーのソース
     */
    public void setSource(String src) {
        this._source = src;
    }

    /**
     * オントロジーのバージョンを設定する。
     * @param ver 設定するオントロジーのバージョン
     */
    public void setVersion(String ver) {
        this._version = ver;
    }

    /**
     * オントロジーの更新日時を取得する
     * @return 更新日時
     */
    public String getUpdateDate() {
        return this._updateDate;
    }

    /**
     * オントロジーの更新日時を設定する
     * @param date 更新日時
     */
    public void setUpdateDate(String date) {
        this._updateDate = date;
    }

    /**
     * 指定ラベルを持つクラスを取得する。
     * @param label 取得するクラスのラベル
     * @param classType 検索対象のクラスタイプ
     */
    public Concept findConceptByLabel(String label, int classType) {
        // Lookups by label, id and type are all computed by OntologyUtility over this ontology's
        // sets; this class keeps no index of its own.
        return OntologyUtility.findConceptByLabel(this, label, classType);
    }

    /**
     * ドメインの指定種別のクラス数を取得する
     */
    public int getConceptCount(int classType) {
        return OntologyUtility.getConceptCount(this, classType);
    }

    /**
     * 指定ラベルからクラスを取得する。
     * 基本クラスもドメインクラスも探索した結果であることに注意！！
     */
    public Concept findWholeConceptByLabel(String label) {
        return OntologyUtility.findWholeConceptByLabel(this, label);
    }

    /**
     * 指定IDを持つ基本クラスを取得する。
     */
    public Concept findBasicConceptByID(String id) {
        return OntologyUtility.findBasicConceptByID(this, id);
    }

    /**
     * 指定ラベルを持つ基本クラスを取得する。
     */
    public Concept findBasicConceptByLabel(String label) {
        return OntologyUtility.findBasicConceptByLabel(this, label);
    }

    /**
     * 指定されたラベルと役割保持概念を持つ役割クラスを取得する。
     */
    public Concept findRoleConcept(String roleLabel, Concept dpConcept) {
        return OntologyUtility.findRoleConcept(this, roleLabel, dpConcept);
    }

    /**
     * 指定クラスに関する役割保持者のリストを取得する
     */
    public List<Concept> getRoleHolderList(Concept dpConcept) {
        return OntologyUtility.getRoleHolderList(this, dpConcept);
    }

    /**
     * 指定クラスに従属するスロットのリストを取得する
     */
    public List<Slot> getDependentSlotList(
            Concept constConcept, boolean includeSubConcepts) {
        return OntologyUtility.getDependentSlotList(this, constConcept, includeSubConcepts);
    }

    /**
     * 指定クラスに従属する役割保持者のリストを取得する(階層を考慮する)
     */
    public List<RoleHolder> getDependentRoleHolderList(Concept constConcept) {
        // The public form always passes true, so only the protected overload can ask for holders
        // without taking the class hierarchy into account.
        return getDependentRoleHolderList(constConcept, true);
    }

    /**
     * 指定クラスに従属する役割保持者のリストを取得する
     */
    protected List<RoleHolder> getDependentRoleHolderList(
            Concept constConcept, boolean isHirarchyConsidered) {
        return OntologyUtility.getDependentRoleHolderList(this, constConcept, isHirarchyConsidered);
    }

    /**
     * 指定ラベルのスロットを取得する。
     */
    public Slot findSlotByLabel(String label) {
        return OntologyUtility.findSlotByLabel(this, label);
    }

    /**
     * 指定IDのスロットを取得する。
     */
    public Slot findSlotByID(String id) {
        return OntologyUtility.findSlotByID(this, id);
    }

    /**
     * 指定された役割保持概念を持つスロットを取得する。
     */
    public Slot findSlotByRoleHolder(RoleHolder roleHolder) {
        return OntologyUtility.findSlotByRoleHolder(this, roleHolder);
    }

    /**
     * クラスのルートノードを取得する。
     */
    public List<Concept> getRootConcept(int classType) {
        return OntologyUtility.getRootConcept(this, classType);
    }

    /**
     * 文字列を含むラベルを持つクラスのリストを取得する
     * @param text 指定文字列
     * @param classType 検索対象のクラスタイプ
     */
    public List<Concept> searchConceptsByLabel( String text, int classType ){
        return OntologyUtility.searchConceptsByLabel(this, text, classType);
    }


    /**
     * ISAリレーションのリストを取得する。
     */
    public List<IsaRelation> getIsaRelations() {
        return OntologyUtility.getIsaRelations(this);
    }

    /**
     * 関係クラスを対象とするモダリティリレーションのリストを取得する。
     */
    public List<RConceptRelation> getRelationConceptRelations() {
        return OntologyUtility.getRelationConceptRelations(this);
    }

    /**
     * オントロジーに含まれるスロットを取得する。
     */
    public List<Slot> getSlotList() {
        // Returns a read-only snapshot in insertion order; later adds or removes do not show up in
        // a list already returned.
        return Collections.unmodifiableList(new ArrayList<Slot>(_slots));
    }

    /**
     * オントロジーに含まれるスロットを取得する。
     */
    public Set<Slot> getSlots() {
        // Returns the live set, so items added through it skip id assignment and the cascades of
        // addSlot and removeSlot.
        return _slots;
    }

    /**
     * オントロジーに含まれるクラスを取得する。
     */
    public List<Concept> getConceptList() {
        // Read-only snapshot in insertion order, as for getSlotList.
        return Collections.unmodifiableList(new ArrayList<Concept>(_concepts));
    }

    /**
     * オントロジーに含まれるクラスを取得する。
     */
    public Set<Concept> getConcepts() {
        // Live set; changes through it bypass addConcept and removeConcept.
        return _concepts;
    }

    /**
     * オントロジーのクラスを設定する
     */
    public void setConcepts(Set<Concept> concepts) {
        // The given set is used directly, not copied, so later addConcept calls put concepts into
        // the caller's set.
        _concepts = concepts;
    }

    /**
     * オントロジーに含まれるリレーションを取得する。
     */
    public List<Relation> getRelationList() {
        // Read-only snapshot of the relations in insertion order.
        return Collections.unmodifiableList(new ArrayList<Relation>(_relations));
    }

    /**
     * オントロジーに含まれるリレーションを取得する。
     */
    public Set<Relation> getRelations() {
        // Live set; changes through it bypass the id assignment and the IS-A overwrite check of
        // addRelation.
        return _relations;
    }

    /**
     * オントロジーのリレーションを設定する
     */
    public void setRelations(Set<Relation> relations) {
        // Like setConcepts, the given set becomes the ontology's own relation set without copying.
        _relations = relations;
    }

    /**
     * 対象クラスに関わるクラス関係を削除する(属性は除く)
     */
    private static void removeRelationsForConcept(Ontology ontology, Concept concept) {
        Concept con = concept;

        try {
            // By the time this runs, removeConcept has already built the abstract concept, so only
            // IS-A relations are taken out; modality relations touching the concept are kept for
            // replaceConceptsForRelation to redirect.
            for(Relation rtn : concept.getRelationList() ) {

                //　ISAの場合
                if (rtn instanceof IsaRelation) {
                    // The IS-A test is separate from the RConceptRelation test below, so a
                    // relation matching both would be removed by this branch.
                    ontology.removeRelation(rtn);
                }

                // 関係クラスを対象とするモダリティの場合は相手側もチェックする
                if (rtn instanceof RConceptRelation) {
                    RConceptRelation rRtn = (RConceptRelation)rtn;

                    if (rRtn.getRelationConcept() != null
                        && rRtn.getRelationConcept().equals(con)) {
                        // 削除は行わない
                    }
                }
                else{

                    // master側が同じ場合
                    if (rtn.getMasterConcept() != null && rtn.getMasterConcept().equals(con)) {
                        // クラス関係削除の時点では抽象化処理が先に実行済みなので
                        // 削除不要
                    }
                    // slave側が同じ場合
                    else if (rtn.getSlaveConcept() != null && rtn.getSlaveConcept().equals(con)) {
                        // クラス関係削除の時点では抽象化処理が先に実行済みなので
                        // 削除不要
                    }
                }
            }
        }
        catch (Exception e) {
            // An exception stops the loop at that point and is only printed by class name, so
            // relations after the failing one stay in the ontology and removeConcept carries on.
            System.out.println("[error:Ontology.removeRelationsForConcept()]:" + e.getClass().toString());
        }
    }

    /**
     * 対象スロットに関わるクラス関係を削除する
     */
    private static void removeRelationsForSlot(Ontology ontology, Slot slot) {
        try {

            // Part-of, attribute-of and relation-concept modality relations of the slot are
            // removed; relations of any other kind stay in the ontology.
            for(Relation rtn : slot.getRelationList() ) {

                // part-of関係あるいはattribute関係は削除する
                if (rtn instanceof PartOfRelation) {
                    ontology.removeRelation(rtn);
                }

                if (rtn instanceof AttributeOfRelation) {
                    ontology.removeRelation(rtn);
                }

                // 関係クラスのモダリティについても削除する
                if (rtn instanceof RConceptRelation) {
                    ontology.removeRelation(rtn);
                }
            }
        }
        catch (Exception e) {
            // As in removeRelationsForConcept, a failure is printed by class name and not
            // rethrown, so removeSlot still counts as done.
            System.out.println("[error:Ontology.removeRelationsForSlot()]:" + e.getClass().toString());
        }
    }

    /**
     * 該当のコンセプトを参照している箇所を抜き取り、抽象コンセプトで置き換える
     *
     * @param concept 抽象対象コンセプト
     * @param replacedConcept 置き換え対象コンセプト
     */
    public void replaceConcepts(Concept concept, Concept replacedConcept) {
        // The public entry point for the same reference replacement that removeConcept performs
        // through the private helpers below.
        OntologyUtility.replaceConcepts(this, concept, replacedConcept);
    }

    /**
     * 該当のコンセプトを参照しているスロット定義を抜き取り、抽象コンセプトで置き換える
     *
     * @param concept 抽象対象コンセプト
     */
    private static void replaceConceptsForSlot(
        Ontology ontology, Concept concept, Concept replacedConcept) {
        // Called by removeConcept after the concept's IS-A relations are gone, with the abstract
        // concept built beforehand.
        OntologyUtility.replaceConceptsForSlot(ontology, concept, replacedConcept);
    }

    /**
     * 該当のコンセプトを参照しているリレーション定義を抜き取り、抽象コンセプトで置き換える
     *
     * @param concept 抽象対象コンセプト
     */
    private static void replaceConceptsForRelation(
        Ontology ontology, Concept concept, Concept replacedConcept) {
        // Called by removeConcept before the slot step, redirecting relation ends from the removed
        // concept to the abstract one.
        OntologyUtility.replaceConceptsForRelation(ontology, concept, replacedConcept);
    }

    /**
     * コンセプトの一つ上位の抽象概念を作成する
     *
     * @param concept 抽象対象コンセプト
     * @return 作成された抽象コンセプト
     */
    private Concept makeAbstractConcept(Concept concept) {
        // Runs before any relation of the concept is removed, so the utility can still see the
        // concept's links when building the abstract concept.
        return OntologyUtility.makeAbstractConcept(this, concept);
    }

    /**
     * 参照オントロジーリストに加える
     */
    public void addRefOntology(Ontology ontology) {

        // Null and already-present ontologies are ignored, so each referenced ontology appears
        // once, in the order first added.
        if ((ontology != null) && (!_refOntologies.contains(ontology))) {
            this._refOntologies.add(ontology);
        }
    }

    /**
     * 参照オントロジーリストから削除する
     */
    public void removeRefOntology(Ontology ontology) {

        if (ontology != null && _refOntologies.contains(ontology)) {
            this._refOntologies.remove(ontology);
        }
    }

    /**
     * 指定されたオントロジーが参照オントロジーとして含まれているかを判定する
     */
    public boolean containsRefOntology(Ontology ontology) {
        // contains(null) returns false here, because addRefOntology never stores null.
        return this._refOntologies.contains(ontology);
    }

    /**
     * 参照オントロジーリストを取得する
     */
    public List<Ontology> getRefOntologyList() {
        // Read-only snapshot in insertion order; getRefOntologies returns the live set.
        return Collections.unmodifiableList(new ArrayList<Ontology>(_refOntologies));
    }

    /**
     * 参照オントロジーセットを取得する
     */
    public Set<Ontology> getRefOntologies() {
        return _refOntologies;
    }

    /**
     * 自ドメインのラベルが自身に含まれる参照ドメインの
     * ラベルと同一かチェックする
     *
     * @return 含まれていればtrue
     */
    public boolean isOntologySource() {
        // The label comparison against referenced ontologies is done entirely by OntologyUtility.
        return OntologyUtility.isOntologySource(this);
    }

    /**
     * オントロジーに含まれるクラスをクラス種別毎に取得する
     */
    public List<Concept> getConcepts(int type) {
        return OntologyUtility.getConcepts(this, type);
    }

    /**
     * 当該役割を持つ役割保持者を削除する
     *
     * @param roleConcept 役割
     */
    private void removeRoleHolders(RoleConcept roleConcept) {

        // A null role concept would otherwise match holders whose role concept is null only
        // through equals, so it returns early.
        if (roleConcept == null) {
            return;
        }

        // 役割クラスを走査する
        for (Concept cp : new ArrayList<Concept>(_roleHolders)) {
            // This scans a copy of _roleHolders. Any type-5 entry found there is cast to
            // RoleHolder, so it must be one. Removal touches _roleHolders, not the copy being
            // iterated.
            if (cp.getType() == RoleHolder.CONCEPT_TYPE) {

                //　役割保持者に一致する物があれば
                RoleHolder roleHolder = (RoleHolder) cp;
                if (roleHolder.getRoleConcept() != null
                        && roleHolder.getRoleConcept().equals(roleConcept)) {

                    // removeRoleHolder only takes the holder out of _roleHolders; no other
                    // collection is changed here.
                    removeRoleHolder(roleHolder);
                }
            }
        }
    }

    /**
     * グラフィック情報マネージャを取得する
     */
    public GraphicManager getGraphics() {
        // The manager is created in initOntology, so after a load it is a fresh instance unless
        // setGraphics replaces it.
        return this._graphics;
    }

    /**
     * グラフィック情報マネージャを設定する
     */
    public void setGraphics(GraphicManager graphics) {
        this._graphics = graphics;
    }

    /**
     * 指定したラベルが存在しているかチェックする
     */
    public boolean isOverlappingLabel(String label) {
        return OntologyUtility.isOverlappingLabel(this, label);
    }

    /**
     * リレーションの先スロットの種別を取得する
     * @param slot　先スロット
     * @return String 先スロットの属性のタイプ名を返す
     */
    public String getCurrentSlotType(Slot slot) {
        return OntologyUtility.getCurrentSlotType(this, slot);
    }

    /**
     * オントロジーに属する役割クラスを削除する
     * @param roleConcept 削除対象の役割クラス
     */
    public void removeRoleConcept(Concept roleConcept) {
        // The cascade below runs even when the role concept was not in the set, as long as it is a
        // RoleConcept.
        if ((roleConcept != null) && (this._roleConcepts.contains(roleConcept))) {
            this._roleConcepts.remove(roleConcept);
        }

        // 削除されるクラスが役割クラスだった場合、それを参照する役割保持者も削除
        if (roleConcept instanceof RoleConcept) {
            // Every role holder whose role concept equals the removed one is also dropped from
            // _roleHolders.
            removeRoleHolders((RoleConcept)roleConcept);
        }
    }

    /**
     * 役割クラスを追加する。
     * @param roleConcept 役割クラス
     */
    public void addRoleConcept(Concept roleConcept) {
        // Role concepts draw ids with the same argument as concepts and role holders, and keep an
        // existing object id.
        if ((roleConcept != null) && (!this._roleConcepts.contains(roleConcept))) {

            // 役割クラスにIDを付与する
            roleConcept.setId(this._idManager.getNewID(1));

            // 役割クラス集合に役割クラスを追加する
            this._roleConcepts.add(roleConcept);

            // オントロジーオブジェクトIDを設定する
            if (roleConcept.getObjectId() == null || roleConcept.getObjectId().isEmpty()) {
                roleConcept.setObjectId(this._idManager.getNewHozoID(roleConcept));
            }
        }
    }

    /**
     * オントロジーに属する役割オブジェクトのリストを取得する
     */
    public List<Concept> getRoleConceptList() {
        return Collections.unmodifiableList(new ArrayList<Concept>(_roleConcepts));
    }

    /**
     * 役割クラスを名前から取得する。
     * @param roleName 取得する役割クラスの名前
     * @return List<Concept> 取得された役割オブジェクトのリスト
     */
    public List<Concept> getRoleConceptListByName(String roleName) {
        return OntologyUtility.getRoleConceptListByName(this, roleName);
    }

    /**
     * 役割クラス集合を取得する。
     * @return 役割クラス集合
     */
    public Set<Concept> getRoleConcepts() {
        return this._roleConcepts;
    }

    /**
     * 役割保持クラスを削除する。
     * @param roleHolder　削除対象の役割保持クラス
     */
    public void removeRoleHolder(Concept roleHolder) {
        // Unlike the other remove methods there is no null check on the argument; contains(null)
        // is false here, so null simply does nothing.
        if ((_roleHolders != null) && (this._roleHolders.contains(roleHolder))) {
            this._roleHolders.remove(roleHolder);
        }
    }

    /**
     * 役割保持クラスを追加する。
     * @param roleHolder 役割保持クラス
     */
    public void addRoleHolder(Concept roleHolder) {
        // Role holders get ids the same way role concepts do.
        if ((roleHolder != null) && (!this._roleHolders.contains(roleHolder))) {

            // 役割保持クラスにIDを付与する
            roleHolder.setId(this._idManager.getNewID(1));

            // 役割保持クラス集合に役割保持クラスを追加する
            this._roleHolders.add(roleHolder);

            // オントロジーオブジェクトIDを設定する
            if (roleHolder.getObjectId() == null || roleHolder.getObjectId().isEmpty()) {
                roleHolder.setObjectId(this._idManager.getNewHozoID(roleHolder));
            }
        }
    }

    /**
     * 当オントロジーに属するRoleHolderのリスト
     */
    public List<Concept> getRoleHolderList() {
        return Collections.unmodifiableList(new ArrayList<Concept>(_roleHolders));
    }

    /**
     * 当オントロジーに属するRoleHolderの集合
     * @return 役割保持者の集合
     */
    public Set<Concept> getRoleHolders() {
        return this._roleHolders;
    }

    /**
     * 値クラスのリストを取得する.
     */
    public List<ValueConcept> getValueConcepts() {
        // Built once and cached; the same mutable list is returned on every call, so changes to it
        // persist for later callers.
        if (this._valueConcepts == null) {
            this._valueConcepts = createValueConcepts();
        }

        return this._valueConcepts;
    }

    /**
     * 値クラスのリストを取得する.
     */
    public List<ValueConcept> getValueConceptList() {
        // Builds a new list on each call instead of using the cache, so changes made to the list
        // from getValueConcepts never show up here.
        return Collections.unmodifiableList(new ArrayList<ValueConcept>(createValueConcepts()));
    }

    /**
     * 値クラスのリストを作成する.
     */
    private List<ValueConcept> createValueConcepts() {

        List<ValueConcept> valueConcepts = new ArrayList<ValueConcept>();

        // Nine entries in a fixed order, all the shared static instances, so two ontologies' lists
        // hold the same objects.
        valueConcepts.add(BOOLEAN_VALUE);
        valueConcepts.add(STRING_VALUE);
        valueConcepts.add(INTEGER_VALUE);
        valueConcepts.add(FLOAT_VALUE);
        valueConcepts.add(DECIMAL_VALUE);
        valueConcepts.add(NUMBER_VALUE);
        valueConcepts.add(URI_VALUE);
        valueConcepts.add(DATE_VALUE);
        valueConcepts.add(TIME_VALUE);

        return valueConcepts;
    }

    /**
     * 指定ラベルの値クラスが存在するか判定する.
     */
    public boolean isValueConceptByLabel(String label) {
        // Matching is exact String.equals on the label, so differences in case or surrounding
        // spaces do not match; a null label yields false.
        List<ValueConcept> valueConcepts = getValueConceptList();
        for (Concept con : valueConcepts) {
            if (con == null) {
                continue;
            }
            if (con.getLabel().equals(label)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 指定ラベルの値クラスを取得する.
     */
    public Concept getValueConceptByLabel(String label) {
        // Returns the first value concept whose label equals the argument, scanning in the fixed
        // order above, or null if none matches.
        List<ValueConcept> valueConcepts = getValueConceptList();
        for (Concept con : valueConcepts) {
            if (con == null) {
                continue;
            }
            if (con.getLabel().equals(label)) {
                return con;
            }
        }
        return null;
    }

    /**
     * 任意クラスを取得する
     * @return 任意クラス
     */
    public Concept getAnyConcept() {

        // 任意クラスを使用する場合
        if (isUseAnyConcept()) {

            // 任意クラスが未生成なら
            if (this._anyConcept == null) {
                // The any concept is created only while the use flag is on; with the flag off this
                // returns whatever _anyConcept holds, which is null until one has been created or
                // set.
                this._anyConcept = new AnyConcept(this);
            }
        }

        return this._anyConcept;
    }

    /**
     * Blankクラスを取得する
     *
     * @return Blankクラス
     */
    public Concept getBlankConcept() {

        // Blankクラスが未生成なら
        if (this._blankConcept == null) {
            // The blank concept is created on first request regardless of any flag and then reused
            // for this ontology.
            this._blankConcept =  new BlankConcept(this);
        }

        return this._blankConcept;
    }

    /**
     * 指定があれば任意クラスを生成して取得する
     */
    public Concept getAnyConcept(boolean checkAny) {

        // checkフラグがあれば
        if (checkAny) {

            // 任意クラスが未生成なら
            if (this._anyConcept == null) {
                // Passing true forces creation even while the use flag is off; passing false only
                // returns the current value.
                this._anyConcept = new AnyConcept(this);
            }
        }

        return this._anyConcept;
    }

    /**
     * 基本関係クラスのリストを取得する。
     */
    public List<RelationConcept> getBasicRelationConceptList() {
        // Created on first request and cached; unlike the value concepts, these belong to this
        // ontology.
        if (this._basicRelationConcepts == null) {
            this._basicRelationConcepts = createBasicRelationConcepts();
        }

        return this._basicRelationConcepts;
    }

    /**
     * 基本関係クラスのリストを作成する.
     */
    private List<RelationConcept> createBasicRelationConcepts() {
        ArrayList<RelationConcept> basicRelationConcepts = new ArrayList<RelationConcept>();

        // Five relation concepts are built with this ontology as owner, in the order equal,
        // same-as, larger-than, not-equal, different.
        basicRelationConcepts.add(new EqualRelationConcept(this));
        basicRelationConcepts.add(new SameAsRelationConcept(this));
        basicRelationConcepts.add(new LargerThanRelationConcept(this));
        basicRelationConcepts.add(new NotEqualRelationConcept(this));
        basicRelationConcepts.add(new DifferentRelationConcept(this));

        return basicRelationConcepts;
    }

    /**
     * 指定ラベルの基本関係クラスが存在するか判定する.
     */
    public boolean isBasicRelationConceptByLabel(String label) {
        // Exact, case-sensitive label match over the cached basic relation list.
        List<RelationConcept> valueConcepts = getBasicRelationConceptList();
        for (Concept con : valueConcepts) {
            if (con == null) {
                continue;
            }
            if (con.getLabel().equals(label)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 指定ラベルの基本関係クラスを取得する.
     */
    public Concept getBasicRelationConceptByLabel(String label) {
        // Returns the first basic relation concept with an equal label, or null.
        List<RelationConcept> valueConcepts = getBasicRelationConceptList();
        for (Concept con : valueConcepts) {
            if (con == null) {
                continue;
            }
            if (con.getLabel().equals(label)) {
                return con;
            }
        }
        return null;
    }

    /**
     * 任意クラスの利用有無を設定する
     */
    public void setUseAnyConcept(boolean useAnyCocnept) {
        // The flag is stored first because getAnyConcept below only creates the any concept while
        // the flag is on; in the reverse order, addConcept would receive null the first time and
        // do nothing.
        this._useAnyConcept = useAnyCocnept;

        // 任意クラスの参照を置き換える
        replaceAnyConcept(useAnyCocnept);

        // AnyConceptが利用される場合
        if (useAnyCocnept) {

            // 任意クラスをオントロジーに組み入れる
            addConcept(getAnyConcept());
        }
        else{

            // 任意クラスをオントロジーから削除する
            removeConcept(getAnyConcept());
        }
    }

    /**
     * 任意クラスを設定する。
     */
    public void setAnyConcept(Concept anyCocnept) {
        // Only replaces the reference; the concept is neither added to nor removed from _concepts,
        // so setUseAnyConcept decides membership.
        this._anyConcept = anyCocnept;
    }

    /**
     * 任意クラスを置き換える
     */
    private void replaceAnyConcept(boolean useAnyCocnept) {
        // Run by setUseAnyConcept before the any concept is added or removed, so the replacement
        // sees the set as it was before that change.
        OntologyUtility.replaceAnyConcept(this, useAnyCocnept);
    }

    /**
     * 任意クラスを使用するかを取得する
     */
    public boolean isUseAnyConcept() {
        return this._useAnyConcept;
    }

    /**
     * オントロジーの用語集を取得する
     */
    public List<Glossary> getGlossaries() {
        // Read-only snapshot of the glossaries in insertion order.
        return Collections.unmodifiableList(new ArrayList<Glossary>(_glossaries));
    }

    /**
     * オントロジーの用語集リストに加える
     */
    public void addGlossary(Glossary glossary) {
        // Null and duplicate glossaries are ignored; glossaries get no id from the IDManager.
        if ((glossary != null) && (!this._glossaries.contains(glossary))) {
            this._glossaries.add(glossary);
        }
    }

    /**
     * オントロジーの用語集リストから削除する
     */
    public void removeGlossary(Glossary glossary) {
        if ((glossary != null) && (this._glossaries.contains(glossary))) {
            this._glossaries.remove(glossary);
        }
    }

    /**
     * 用語集が存在するか否かを判定する
     */
    public boolean hasGlossaries() {
        // Glossaries are tracked only through this set, so this reports whether it is empty.
        return !this._glossaries.isEmpty();
    }

    /**
     * 部分言語であるかを取得する
     * @return 部分言語の場合true
     */
    public boolean isSubLang() {
        // Starts false after initOntology and changes only through setSubLang.
        return this._isSubLang;
    }

    /**
     * 部分言語フラグを設定する
     * @param isSubLang 設定するフラグ
     */
    public void setSubLang(boolean isSubLang) {
        this._isSubLang = isSubLang;
    }

    /**
     * 部分概念情報を保持しているか否かを判定する
     */
    public boolean hasPartialConceptStructures() {
        // True once any partial concept structure has been added and not removed.
        return !this._partialStructures.isEmpty();
    }

    /**
     * オントロジーの部分概念構造を取得する
     */
    public List<PartialConceptStructure> getPartialConceptStructures() {
        return Collections.unmodifiableList(new ArrayList<PartialConceptStructure>(this._partialStructures));
    }

    /**
     * オントロジーに部分概念構造を追加する
     */
    public void addPartialConceptStructure(PartialConceptStructure structure) {

        // Structures get an id from getNewID(8) when first added but, unlike concepts, relations
        // and slots, no object id is assigned here.
        if ((structure != null) && (!this._partialStructures.contains(structure))) {

            // 部分概念構造のIDを設定する
            structure.setId(this._idManager.getNewID(8));

            // 部分概念構造の集合に追加する
            this._partialStructures.add(structure);
        }
    }

    /**
     * オントロジーから部分概念構造を削除する
     */
    public void removePartialConceptStructure(PartialConceptStructure structure) {

        // Only the set entry is removed; the owner concept is not changed.
        if (structure != null && this._partialStructures.contains(structure)) {

            // 部分概念構造の集合から削除する
            this._partialStructures.remove(structure);
        }
    }

    /**
     * 指定コンセプトを起源とする部分概念構造を全て取得する
     */
    public List<PartialConceptStructure> findPartialConceptStructures(Concept concept) {

        List<PartialConceptStructure> rtnList = new ArrayList<PartialConceptStructure>();

        // Null structures and structures without an owner are skipped; a structure counts when its
        // owner equals the given concept, so removing concept A collects every structure owned by
        // A.
        for (PartialConceptStructure tmpStructure: this._partialStructures) {
            if (tmpStructure != null
                    && tmpStructure.getOwnerConcept() != null
                    && tmpStructure.getOwnerConcept().equals(concept)) {
                rtnList.add(tmpStructure);
            }
        }

        // Always a new list, empty when nothing matches, which lets removeConcept delete matches
        // while walking it.
        return rtnList;
    }
}
