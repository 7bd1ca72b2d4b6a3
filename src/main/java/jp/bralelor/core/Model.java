/*
 * Holds one knowledge base in memory: separate lists of concept, role-concept, relation and slot
 * instances, the reference ontologies with the base ontology at index 0, an IDManager that issues
 * ids for instances registered without one, and a GraphicManager. Loading and saving are handed to
 * HZModelUtility or HZModelUtilitySax, which receive the model itself, and loading first resets
 * every field except the source through initModel. The instance add methods ignore null and
 * already-registered instances and fill in a missing id. The find and has methods scan the lists
 * linearly, resolving instance membership through InstanceOfRelation and RConceptRelationInstance
 * entries in the relation list.
 */
package jp.bralelor.core;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.bralelor.core.util.GraphicManager;
import jp.bralelor.core.util.HozoInternalException;
import jp.bralelor.core.util.IDManager;
import jp.bralelor.core.util.InvalidValueException;
import jp.bralelor.corex.util.HZModelUtility;
import jp.bralelor.corex.util.HZModelUtilitySax;

import org.xml.sax.SAXException;

/**
 * HOZOの知識ベースを表現するクラスです．
 * インスタンスの情報を保持します．<br>
 * モデルを読み込む/保存する，コンセプト，関係の新しいインスタンスを追加する，
 * 登録されているインスタンスの情報を参照する，等の処理を行うことができます．
 */
public class Model {

	/**
	 * Model-level id, label and version; initModel resets all three to empty strings.
	 */
	private String _id;
	private String _label;
	private String _version;
	/**
	 * Starts as null and is never reset by initModel, so a value set before load() survives the
	 * reset that load() performs first.
	 */
	private String _source;
	/**
	 * Concept instances and role-concept instances are kept in two separate lists;
	 * getConceptInstances(int) and findConceptInstanceByLabel merge them only when type 0 is
	 * given.
	 */
	private ArrayList<ConceptInstance> _conceptInstances;
	private ArrayList<ConceptInstance> _roleConceptInstances;
	private ArrayList<RelationInstance> _relationInstances;
	private ArrayList<SlotInstance> _slotInstances;
	/**
	 * Order matters: index 0 holds the base ontology, read by getBaseOntology and overwritten by
	 * setBaseOntology.
	 */
	private ArrayList<Ontology> _referenceOntologies;
	/**
	 * Issues ids for instances added without one; a fresh IDManager is created on every initModel.
	 */
	private IDManager _idManager;
	private GraphicManager _graphics;

	public static final int DOM_PARSER = 0; // loadModel用Parser DOM
	public static final int SAX_PARSER = 1; // loadModel用Parser
	public static int DEFAULT_XML_PARSER = SAX_PARSER; // デフォルトのLoadModel用Parser

	/**
	 * Starts from the same empty state that each load resets to.
	 */
	public Model() {
		initModel();
	}

	/**
	 * モデルの内部変数を初期化します．
	 */
	public void initModel() {
		// Every field except _source is replaced; the lists are not cleared but swapped for new
		// ones, so a list a caller obtained earlier from a getter keeps the old contents.
		_id = "";
		_label = "";
		_version = "";
		_conceptInstances = new ArrayList<ConceptInstance>();
		_roleConceptInstances = new ArrayList<ConceptInstance>();
		_relationInstances = new ArrayList<RelationInstance>();
		_slotInstances = new ArrayList<SlotInstance>();
		_referenceOntologies = new ArrayList<Ontology>();
		_idManager = new IDManager();
		_graphics = new GraphicManager();
	}

	/**
	 * モデルファイルから知識ベースを読み込みます．<br>
	 * 内部パーサは{@link jp.bralelor.corex.util.HZModelUtility}を使用します．
	 * 
	 * @exception IOException
	 *                ファイルのIO関連のエラーが発生
	 * @exception SAXException
	 *                XMLの解析に関するエラーが発生
	 * @exception IllegalArgumentException
	 *                対応していないXML(HozoのDTDではない)が指定
	 * @exception HozoInternalException
	 *                その他の内部エラーが発生
	 * @see jp.bralelor.corex.util.HZModelUtility
	 */
	public void load() throws IOException, SAXException,
			IllegalArgumentException, HozoInternalException {

		// The reset comes first, so the previous contents are gone even when loading then fails.
		initModel();
		try {

			HZModelUtility mu = new HZModelUtility();
			mu.loadModelData(this);

		} catch (Exception e) {

			// IOException, SAXException and IllegalArgumentException pass through unchanged; any
			// other exception, other runtime ones such as NullPointerException included, becomes a
			// HozoInternalException carrying only the fixed message.
			if (e instanceof IOException)
				throw (IOException) e;
			else if (e instanceof SAXException)
				throw (SAXException) e;
			else if (e instanceof IllegalArgumentException)
				throw (IllegalArgumentException) e;
			else
				throw new HozoInternalException("内部エラー");
		}

	}

	/**
	 * モデルファイルから知識ベースを読み込みます．<br>
	 * 内部パーサとして{@link jp.bralelor.corex.util.HZModelUtility}または
	 * {@link jp.bralelor.corex.util.HZModelUtilitySax}を利用することができます． 使用するパーサは引数
	 * <code>parser</code> で指定します．
	 * 
	 * @param parser
	 *            パーサの指定
	 * @see jp.bralelor.corex.util.HZModelUtility
	 * @see jp.bralelor.corex.util.HZModelUtilitySax
	 */
	public void load(int parser) {

		// Same reset as load(); unlike it, every failure is printed to standard output and
		// rethrown unchecked as a RuntimeException with the original as its cause, so callers need
		// no throws clause.
		initModel();
		try {

			// Any value other than SAX_PARSER, DOM_PARSER included, selects the DOM-based
			// HZModelUtility.
			if (parser == SAX_PARSER) {

				HZModelUtilitySax mux = new HZModelUtilitySax();
				mux.loadModelData(this);

			} else {

				HZModelUtility mu = new HZModelUtility();
				mu.loadModelData(this);

			}

		} catch (Exception e) {
			System.out
					.println("[error:Model.load(int)]:" + e.getClass().toString());
			throw new RuntimeException("[error:Model.load(int)]", e);
		}

	}

	/**
	 * 知識ベースをファイルに保存します．
	 * 
	 * @exception IOException
	 *                ファイルのIO関連のエラーが発生
	 * @exception InvalidValueException
	 *                インスタンス情報のチェックで不正な情報が検出
	 * @exception HozoInternalException
	 *                その他の内部エラーが発生
	 */
	public void save() throws IOException, InvalidValueException,
			HozoInternalException {

		// No initModel call here; the model is handed to the utility as it stands.
		try {

			HZModelUtility mu = new HZModelUtility();
			mu.saveModelData(this);

		} catch (Exception e) {

			// Same mapping as in load(): IOException and InvalidValueException pass through, and
			// every other exception, runtime ones included, becomes a HozoInternalException with
			// only the fixed message.
			if (e instanceof IOException)
				throw (IOException) e;
			else if (e instanceof InvalidValueException)
				throw (InvalidValueException) e;
			else
				throw new HozoInternalException("内部エラー");
		}
	}

	/**
	 * saveメソッドをXMLエンコーディング種別指定付きで実行します．
	 * 
	 * @see #save()
	 */
	public void save(String encoding) throws IOException,
			InvalidValueException, HozoInternalException {

		try {

			HZModelUtility mu = new HZModelUtility();
			// A null or empty encoding falls back to HZModelUtility.DEFAULT_ENCORDING rather than
			// whatever encoding the utility was created with.
			if (encoding != null && encoding.length() > 0)
				mu.setEncoding(encoding);
			else
				mu.setEncoding(HZModelUtility.DEFAULT_ENCORDING);
			// The encoding is set on a utility created for this call only, so it does not carry
			// over to later save calls.
			mu.saveModelData(this);

		} catch (Exception e) {

			if (e instanceof IOException)
				throw (IOException) e;
			else if (e instanceof InvalidValueException)
				throw (InvalidValueException) e;
			else
				throw new HozoInternalException("内部エラー");
		}
	}

	/**
	 * 参照オントロジーを追加します．
	 * 
	 * @param ontology
	 *            参照オントロジー
	 */
	public void addReferenceOntology(Ontology ontology) {
		// Duplicates are detected with equals through contains, and new entries go to the end, so
		// the first ontology added to an empty list becomes the base ontology.
		if (ontology != null && !_referenceOntologies.contains(ontology)) {
			_referenceOntologies.add(ontology);
		}
	}

	/**
	 * モデルの基準オントロジー(ベースオントロジー)を指定します．<br>
	 * 基準オントロジーは必ず1つ指定されなければなりませんので，<br>
	 * まだ基準オントロジーが設定されていない場合は，基準オントロジーとして
	 * 指定されたオントロジーが登録され，既に非基準オントロジーが登録されている場合は，
	 * 基準オントロジーとして指定したオントロジーに置き換えられます．
	 * 
	 * @param ontology
	 *            基準オントロジー
	 */
	public void setBaseOntology(Ontology ontology) {
		// An ontology already in the list, even at a later index, stays where it is and does not
		// become the base. Otherwise an empty list gets it as its only entry, and a non-empty list
		// has index 0 overwritten, which drops the previous base instead of shifting it. Example:
		// [A, B] with C gives [C, B].
		if (ontology != null && !_referenceOntologies.contains(ontology)) {
			if (_referenceOntologies.isEmpty()) {
				_referenceOntologies.add(ontology);
			} else {
				_referenceOntologies.set(0, ontology);
			}
		}
	}

	/**
	 * 基準オントロジーを取得します．
	 * 
	 * @return 基準オントロジー
	 */
	public Ontology getBaseOntology() {
		Ontology rtnOnt = null;
		// Returns null rather than throwing when no reference ontology has been added.
		if (_referenceOntologies != null && !_referenceOntologies.isEmpty())
			rtnOnt = _referenceOntologies.get(0);
		return rtnOnt;
	}

	/**
	 * 参照オントロジーを削除します．
	 * 
	 * @param ontology
	 *            参照オントロジー
	 */
	public void removeReferenceOntology(Ontology ontology) {
		// Removing the entry at index 0 promotes the next one to base, since getBaseOntology just
		// reads the first entry.
		if (ontology != null && _referenceOntologies.contains(ontology)) {
			_referenceOntologies.remove(ontology);
		}
	}

	/**
	 * 参照オントロジーをすべて取得します．
	 * 
	 * @return 参照オントロジーリスト
	 */
	public List<Ontology> getReferenceOntologies() {
		// Returns the live list, so changes made through it skip the null and duplicate checks and
		// can change which ontology is the base.
		return _referenceOntologies;
	}

	/**
	 * コンセプトインスタンスを登録します．
	 * 
	 * @param conceptInstance
	 *            コンセプトインスタンス
	 */
	public void addConceptInstance(ConceptInstance conceptInstance) {
		// Null and already-registered instances (by equals) are ignored. An id is issued only when
		// the current one is null or empty, and it is set before the instance is listed; an
		// existing id is kept as it is.
		if (conceptInstance != null
				&& !_conceptInstances.contains(conceptInstance)) {
			String strId = conceptInstance.getId();
			if (strId == null || strId.length() <= 0) {
				conceptInstance.setId(_idManager
						.getNewID(4));
			}
			_conceptInstances.add(conceptInstance);
		}
	}

	/**
	 * コンセプトインスタンスを登録から削除します．
	 * 
	 * @param conceptInstance
	 *            コンセプトインスタンス
	 */
	public void removeConceptInstance(ConceptInstance conceptInstance) {
		// Inst-of links are dropped before the list removal; a null or unregistered instance is
		// left untouched, inst-of relations included.
		if (conceptInstance != null
				&& _conceptInstances.contains(conceptInstance)) {
			// inst-ofと関連するインスタンスが存在するなら予め削除
			conceptInstance.removeInstanceOfRelation();
			_conceptInstances.remove(conceptInstance);
		}
	}

	/**
	 * 関係インスタンスを登録します．
	 * 
	 * @param relationInstance
	 *            関係インスタンス
	 */
	public void addRelationInstance(RelationInstance relationInstance) {
		// Same rules as addConceptInstance, with ids from getNewID(5).
		if (relationInstance != null
				&& !_relationInstances.contains(relationInstance)) {
			String strId = relationInstance.getId();
			if (strId == null || strId.length() <= 0) {
				relationInstance.setId(_idManager
						.getNewID(5));
			}
			_relationInstances.add(relationInstance);
		}
	}

	/**
	 * 関係インスタンスを登録から削除します．
	 * 
	 * @param relationInstance
	 *            関係インスタンス
	 */
	public void removeRelationInstance(RelationInstance relationInstance) {
		if (relationInstance != null
				&& _relationInstances.contains(relationInstance)) {
			// Same order as removeConceptInstance: inst-of links first, then removal from the
			// list.
			relationInstance.removeInstanceOfRelation();
			_relationInstances.remove(relationInstance);
		}
	}

	/**
	 * スロットインスタンスを登録します．
	 * 
	 * @param slotInstance
	 *            スロットインスタンス
	 */
	public void addSlotInstance(SlotInstance slotInstance) {
		// Same rules as addConceptInstance, with ids from getNewID(6).
		if (slotInstance != null && !_slotInstances.contains(slotInstance)) {
			String strId = slotInstance.getId();
			if (strId == null || strId.length() <= 0) {
				slotInstance.setId(_idManager
						.getNewID(6));
			}
			_slotInstances.add(slotInstance);
		}
	}

	/**
	 * スロットインスタンスを登録から削除します．
	 * 
	 * @param slotInstance
	 *            スロットインスタンス
	 */
	public void removeSlotInstance(SlotInstance slotInstance) {
		if (slotInstance != null && _slotInstances.contains(slotInstance)) {
			slotInstance.removeInstanceOfRelation();
			_slotInstances.remove(slotInstance);
		}
	}

	/**
	 * このモデルに付けられたIDを取得します．
	 * 
	 * @return IDを表す文字列
	 */
	public String getId() {
		return _id;
	}

	/**
	 * このモデルに付けられたラベルを取得します．
	 * 
	 * @return ラベルを表す文字列
	 */
	public String getLabel() {
		return _label;
	}

	/**
	 * このモデルのソースファイル名を取得します．
	 * 
	 * @return ソースファイル名
	 */
	public String getSource() {
		return _source;
	}

	/**
	 * このモデルのバージョンを取得します．
	 * 
	 * @return バージョンを表す文字列
	 */
	public String getVersion() {
		return _version;
	}

	/**
	 * モデルにIDを設定します．
	 * 
	 * @param id
	 *            IDを表す文字列
	 */
	public void setId(String id) {
		_id = id;
	}

	/**
	 * モデルにラベルを設定します．
	 * 
	 * @param label
	 *            ラベルを表す文字列
	 */
	public void setLabel(String label) {
		_label = label;
	}

	/**
	 * このモデルのソースファイル名を設定します．
	 * 
	 * @param src
	 *            ソースファイル名
	 */
	public void setSource(String src) {
		_source = src;
	}

	/**
	 * このモデルのバージョンを設定します．
	 * 
	 * @param ver
	 *            モデルバージョンを表す文字列
	 */
	public void setVersion(String ver) {
		_version = ver;
	}

	/**
	 * このモデルのソースファイルが実際に存在するモデルファイルかどうかを判断します．
	 * 
	 * @return モデルのソースファイルが存在する場合 <code>true</code>，そうでない場合 <code>false</code>
	 *         
	 * @see HZModelUtility#isModelFile(String)
	 */
	public boolean isModelSource() {
		boolean isModel = false;
		try {
			// A null or empty source skips the check and yields false; any exception from the
			// check is printed to standard output and also yields false instead of propagating.
			if (_source != null && _source.length() > 0) {
				isModel = HZModelUtility.isModelFile(_source);
			}
		} catch (Exception e) {
			System.out.println("[error:Model.isModelSource()]:"
					+ e.getClass().toString());
		}
		return isModel;
	}

	/**
	 * このモデルに含まれる全てのコンセプトインスタンスを取得します．
	 */
	public List<ConceptInstance> getConceptInstances() {
		// Live list of the non-role concept instances; role instances are only in
		// getRoleConceptInstances.
		return _conceptInstances;
	}

	/**
	 * 指定されたコンセプトタイプのインスタンスを取得します．
	 * 
	 * @param type
	 *            コンセプトタイプ
	 */
	public List<ConceptInstance> getConceptInstances(int type) {

		// The type picks both source and filter: 4 reads only the role list, 0 reads the concept
		// list followed by the role list with no filtering, and any other value reads only the
		// concept list, keeping entries whose getType() equals it. So an instance of type 4 held
		// in the concept list is never returned for type 4.
		ArrayList<ConceptInstance> rtnList = new ArrayList<ConceptInstance>();
		Iterator<ConceptInstance> it = _conceptInstances.iterator();

		if (type == 4) {
			it = _roleConceptInstances.iterator();
		} else if (type == 0) {
			List<ConceptInstance> tempList = new ArrayList<ConceptInstance>(
					_conceptInstances);
			tempList.addAll(_roleConceptInstances);
			it = tempList.iterator();
		}

		while (it.hasNext()) {

			ConceptInstance cp = it.next();
			if (cp.getType() == type || type == 0) {
				rtnList.add(cp);
			}
		}
		// The result is a new list, so callers may change it without touching the model.
		rtnList.trimToSize();
		return rtnList;
	}

	/**
	 * このモデルに含まれる全ての関係インスタンスを取得します．
	 */
	public List<RelationInstance> getRelationInstances() {
		return _relationInstances;
	}

	/**
	 * このモデルに含まれる全てのスロットインスタンスを取得します．
	 */
	public List<SlotInstance> getSlotInstances() {
		return _slotInstances;
	}

	/**
	 * コンセプトインスタンスをインスタンスラベルとコンセプトタイプにより検索します．<br>
	 * 
	 * @param label
	 *            インスタンスラベル
	 */
	public ConceptInstance findConceptInstanceByLabel(String label, int type) {
		ConceptInstance rtnConceptIns = null;

		// Same source selection as getConceptInstances(int); returns the first instance whose
		// label equals the argument exactly, case and whitespace included, and whose type matches,
		// or null. A null label never matches.
		Iterator<ConceptInstance> it = _conceptInstances.iterator();

		if (type == 4) {
			it = _roleConceptInstances.iterator();
		} else if (type == 0) {
			List<ConceptInstance> tempList = new ArrayList<ConceptInstance>(
					_conceptInstances);
			tempList.addAll(_roleConceptInstances);
			it = tempList.iterator();
		}

		while (it.hasNext()) {

			ConceptInstance cp = it.next();
			if (cp.getLabel() != null
					&& cp.getLabel().equals(label)
					&& (cp.getType() == type || type == 0)) {
				rtnConceptIns = cp;
				break;
			}
		}
		return rtnConceptIns;
	}

	/**
	 * 指定したラベルを持つ基本コンセプトインスタンスを検索します．
	 * 
	 * @param label
	 *            検索するインスタンスラベル
	 * @return 見つかった場合はコンセプトインスタンス，見つからない場合 <code>null</code>を返します．
	 */
	public ConceptInstance findBasicConceptInstanceByLabel(String label) {
		ConceptInstance rtnConceptIns = null;

		// Scans only the non-role list and overwrites the result on each hit, so with several
		// matches the last one in list order is returned; null when none matches.
		Iterator<ConceptInstance> it = _conceptInstances.iterator();
		while (it.hasNext()) {

			ConceptInstance cpi = it.next();

			if (cpi instanceof BasicConceptInstance
					&& cpi.getLabel().equals(label)) {
				rtnConceptIns = cpi;
			}
		}
		return rtnConceptIns;
	}

	/**
	 * このモデルインスタンスに含まれるインスタンスをインスタンスのオントロジーコンセプトにより検索します．
	 * 
	 * @param concept
	 *            検索するコンセプト
	 */
	public List<HozoModelObject> findInstanceByConcept(Concept concept) {
		// Membership is read from the relation list: each InstanceOfRelation whose concept object
		// equals the argument contributes its instance object, in relation-list order. Only exact
		// concept matches count, not subconcepts.
		List<HozoModelObject> rtnInsList = new ArrayList<HozoModelObject>();
		for (RelationInstance reIns : _relationInstances) {
			if (reIns != null
					&& reIns instanceof jp.bralelor.core.InstanceOfRelation) {
				InstanceOfRelation ioRelation = (InstanceOfRelation) reIns;
				if (ioRelation.getConceptObject().equals(concept)) {
					rtnInsList.add(ioRelation.getInstanceObject());
				}
			}
		}
		return rtnInsList;
	}

	/**
	 * このモデルインスタンスに含まれるインスタンスをオントロジーコンセプトにより検索します．<br>
	 * このメソッドは検索コンセプトの直下のサブコンセプトのインスタンスも検索します．
	 * 
	 * @param concept
	 *            検索するコンセプト
	 */
	public List<HozoModelObject> findAllInstancesByConcept(Concept concept) {
		List<HozoModelObject> rtnInsList = new ArrayList<HozoModelObject>();

		Iterator<RelationInstance> it = _relationInstances.iterator();
		while (it.hasNext()) {
			RelationInstance reIns = it.next();
			if (reIns != null
					&& reIns instanceof jp.bralelor.core.InstanceOfRelation) {

				InstanceOfRelation ioRelation = (InstanceOfRelation) reIns;
				if (ioRelation.getConceptObject().equals(concept)) {
					rtnInsList.add(ioRelation.getInstanceObject());
				}
			}
		}

		//
		// 直下のサブコンセプトのインスタンスの検索
		//
		if (concept != null && concept.hasLowerConcept()) {

			Iterator<Concept> itt = concept.getLowerConcepts().iterator();
			while (itt.hasNext()) {
				Concept childConcept = itt.next();
				List<HozoModelObject> tmpList = findInstanceByConcept(childConcept);
				if (tmpList != null && tmpList.size() > 0) {
					for (int i = 0; i < tmpList.size(); i++) {
						ConceptInstance conIns = (ConceptInstance) tmpList
								.get(i);
						rtnInsList.add(conIns);
					}
				}
			}
		} else {
			return rtnInsList;
		}
		return rtnInsList;
	}

	/**
	 * 指定したコンセプト及びそのサブコンセプトのインスタンスがこのモデルインスタンスに含まれるかを判断します．
	 * 
	 * @param concept
	 *            判断するコンセプト
	 * @return 指定したコンセプト及びサブコンセプトのインスタンスがこのモデルインスタンスに含まれる場合 <code>true</code>，
	 *         そうでない場合 <code>false</code>
	 */
	public boolean hasInstanceOfConcept(Concept concept) {
		boolean hasInstance = false;
		// The concept is appended to its descendant list, and each entry is checked with
		// findAllInstancesByConcept; the loop stops at the first concept with any instance. Each
		// check rescans the whole relation list, so the cost grows with descendants times
		// relations.
		List<Concept> tempConceptList = concept.getDescendantConceptList();
		tempConceptList.add(concept);
		Iterator<Concept> it = tempConceptList.iterator();
		while (it.hasNext()) {
			Concept con = it.next();
			if (findAllInstancesByConcept(con).size() > 0) {
				hasInstance = true;
				break;
			}
		}
		return hasInstance;
	}

	/**
	 * このモデルインスタンスに含まれるインスタンスを関係ノードによって検索します．
	 * 
	 * @param concept
	 *            検索する関係ノード
	 * @return 関係ノードに一致するインスタンス関係オブジェクトのリスト
	 */
	public List<RConceptRelationInstance> findInstanceByRelationConcept(
			RelationConcept concept) {
		// Counterpart of findInstanceByConcept for relation nodes: keeps each
		// RConceptRelationInstance whose relation concept is non-null and equals the argument.
		List<RConceptRelationInstance> rtnInsList = new ArrayList<RConceptRelationInstance>();
		Iterator<RelationInstance> it = _relationInstances.iterator();
		while (it.hasNext()) {
			RelationInstance reIns = it.next();
			if (reIns != null
					&& reIns instanceof jp.bralelor.core.RConceptRelationInstance) {

				RConceptRelationInstance rcRelationIns = (RConceptRelationInstance) reIns;
				RelationConcept reCon = rcRelationIns.getRelationConcept();
				if (reCon != null && reCon.equals(concept)) {
					rtnInsList.add(rcRelationIns);
				}
			}
		}
		return rtnInsList;
	}

	/**
	 * このモデルインスタンスに含まれるインスタンスを関係ノードによって検索します．<br>
	 * このメソッドは検索関係ノードの直下のサブノードによるインスタンスを含めて返します．
	 * 
	 * @param concept
	 *            検索する関係ノード
	 * @return 関係ノード(及びサブノード)に一致するインスタンス関係オブジェクトのリスト
	 */
	public List<RConceptRelationInstance> findAllInstancesByRelationConcept(
			RelationConcept concept) {

		List<RConceptRelationInstance> rtnInsList = new ArrayList<RConceptRelationInstance>();
		for (RelationInstance reIns : _relationInstances) {
			if (reIns != null
					&& reIns instanceof jp.bralelor.core.RConceptRelationInstance) {
				RConceptRelationInstance rcRelationIns = (RConceptRelationInstance) reIns;
				if (rcRelationIns.getRelationConcept().equals(concept)) {
					rtnInsList.add(rcRelationIns);
				}
			}
		}

		//
		// 直下のサブ関係ノードのインスタンスを検索．
		//
		if (concept != null && concept.hasLowerConcept()) {

			for (Concept childConcept : concept.getLowerConcepts()) {
				
				if (childConcept != null
						&& childConcept instanceof RelationConcept) {

					List<RConceptRelationInstance> tmpList = findInstanceByRelationConcept((RelationConcept) childConcept);

					if (tmpList != null && tmpList.size() > 0) {
						for (RConceptRelationInstance rcRelationIns : tmpList)
							rtnInsList.add(rcRelationIns);
					}
				}
			}
		} else {
			return rtnInsList;
		}
		return rtnInsList;
	}

	/**
	 * 指定した関係ノードのインスタンスがこのモデルインスタンスに含まれるかを判断します．
	 * 
	 * @param concept
	 *            判断するコンセプト
	 * @return 指定した関係ノードのインスタンスがこのモデルインスタンスに含まれる場合 <code>true</code>，
	 *         そうでない場合 <code>false</code>
	 */
	public boolean hasInstanceOfRelationConcept(RelationConcept concept) {
		boolean hasInstance = false;

		// Checks only the node itself, not its sub-nodes, unlike hasInstanceOfConcept.
		if (findInstanceByRelationConcept(concept).size() > 0) {
			hasInstance = true;
		}
		return hasInstance;
	}

	/**
	 * このモデルインスタンスに関連づけられた
	 * {@link jp.bralelor.core.util.GraphicManager}を取得します．
	 * 
	 * @see jp.bralelor.core.util.GraphicManager
	 */
	public GraphicManager getGraphics() {
		return _graphics;
	}

	/**
	 * {@link jp.bralelor.core.util.GraphicManager}を設定します．
	 * 
	 * @param graphics
	 *            GraphicManager
	 * @see jp.bralelor.core.util.GraphicManager
	 */
	public void setGraphics(GraphicManager graphics) {
		_graphics = graphics;
	}

	/**
	 * 指定したラベルと重複するラベルを持つインスタンスが存在するかどうかを判断します．
	 * 
	 * @param label
	 *            判断するラベル
	 * @return 指定したラベルと重複するインスタンスが存在する場合 <code>true</code>，そうでない場合
	 *         <code>false</code>
	 */
	public boolean isOverlappingLabel(String label) {

		// Reuses getConceptInstances with BasicConceptInstance.INSTANCE_TYPE, so only the
		// instances that type selects are compared.
		List<ConceptInstance> basicConceptInstances = getConceptInstances(BasicConceptInstance.INSTANCE_TYPE);
		Iterator<ConceptInstance> it = basicConceptInstances.iterator();
		while (it.hasNext()) {
			ConceptInstance tmpConceptIns = it.next();
			// The argument is trimmed but stored labels are not: a stored " car" never matches
			// "car" or " car". A null argument returns false.
			if (tmpConceptIns.getLabel() != null && label != null
					&& tmpConceptIns.getLabel().equals(label.trim())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 指定したコンセプトを制約とするスロットインスタンスを取得します．
	 * 
	 * @param constConIns
	 *            調べるコンセプト
	 * @return 指定のコンセプトを制約とするスロットインスタンスのリスト
	 */
	public List<SlotInstance> getConstraintSlotInstanceList(
			ConceptInstance constConIns) {
		// Compares each slot's constraint concept instance by equals and skips slots without one;
		// the result is a new list.
		List<SlotInstance> rtnList = new ArrayList<SlotInstance>();

		for (SlotInstance slotIns : getSlotInstances()) {
			if (slotIns != null) {
				ConceptInstance tempConIns = slotIns
						.getConstraintConceptInstance();
				if (tempConIns != null && tempConIns.equals(constConIns)) {
					rtnList.add(slotIns);
				}
			}
		}
		return rtnList;
	}

	/**
	 * このモデルのすべてのインスタンスを取得します．
	 */
	public List<HozoModelObject> getAllInstances() {

		// Concatenates concept, slot, relation and role instances in that fixed order into a new
		// list; the instances themselves are shared.
		List<HozoModelObject> rtnList = new ArrayList<HozoModelObject>();

		rtnList.addAll(getConceptInstances()); // 基本コンセプト
		rtnList.addAll(getSlotInstances()); // スロットインスタンス
		rtnList.addAll(getRelationInstances()); // 関係インスタンス
		rtnList.addAll(getRoleConceptInstances()); // 役割コンセプト

		return rtnList;
	}

	/**
	 * 指定した役割スロットを持つことができるコンセプトかどうかを判定します．
	 */
	public boolean hasRoleConcept(ConceptInstance conIns, RoleConcept roleCon) {

		boolean rtnBoo = false;

		// Only slots constrained by conIns are checked. A slot qualifies when its reference slot's
		// role concept equals roleCon or has roleCon among its ancestors. Example: a role concept
		// R with ancestors [Q, P] makes roleCon P return true. The loop never stops early, so the
		// result is whether any slot qualifies.
		List<SlotInstance> slotInsList = getConstraintSlotInstanceList(conIns); // スロットインスタンスリスト
		Iterator<SlotInstance> it = slotInsList.iterator();
		while (it.hasNext()) {
			SlotInstance slotIns = it.next();
			Slot refSlot = slotIns.getReferenceSlot();

			if (refSlot != null && refSlot.getRoleConcept() != null) {
				if (refSlot.getRoleConcept().equals(roleCon)) {
					rtnBoo = true;
				} else {
					RoleConcept refRoleCon = refSlot.getRoleConcept();
					List<Concept> refRoleConList = refRoleCon
							.getAncestorConceptList();
					if (refRoleConList.contains(roleCon)) {
						rtnBoo = true;
					}
				}
			}
		}

		return rtnBoo;
	}

	/**
	 * 登録役割インスタンスを削除します．
	 */
	public void removeRoleConceptInstance(ConceptInstance roleConceptIns) {
		// Only removes it from the role list; unlike removeConceptInstance, no inst-of relation is
		// removed here.
		if (roleConceptIns != null)
			_roleConceptInstances.remove(roleConceptIns);
	}

	/**
	 * 登録役割インスタンスを追加します．
	 */
	public void addRoleConceptInstance(ConceptInstance roleConceptIns) {

		// Same rules as addConceptInstance, with ids from the same getNewID(4) call used for plain
		// concept instances.
		if (roleConceptIns != null
				&& !_roleConceptInstances.contains(roleConceptIns)) {
			String strId = roleConceptIns.getId();

			if (strId == null || strId.length() <= 0) {
				roleConceptIns.setId(_idManager
						.getNewID(4));
			}
			_roleConceptInstances.add(roleConceptIns);
		}
	}

	/**
	 * 役割インスタンスリストを返します．
	 */
	public List<ConceptInstance> getRoleConceptInstances() {
		// Live list; adding through addRoleConceptInstance keeps the id and duplicate rules.
		return _roleConceptInstances;
	}

}
