package jp.bralelor.core;

/**
 * HOZO リレーションインスタンス．インスタンスが属する概念を示す，instance-ofリレーションを表す．
 */
public class InstanceOfRelation extends RelationInstance {

	/** objectプロパティのラベル */
	public final String ONTOLOGY_LABEL = "concept";
	/** subjectプロパティのラベル */
	public final String MODEL_LABEL = "instance";
	/** リレーションが指す {@link jp.bralelor.core.HozoOntologyObject オントロジーオブジェクト} */
	private HozoOntologyObject _ontologyObject;
	/** リレーションの始点となる {@link jp.bralelor.core.HozoModelObject インスタンスオブジェクト} */
	private HozoModelObject _instanceObject;
	/** objectプロパティ（概念側）のラベル */
	private String _ontologyLabel;
	/** subjectプロパティ（インスタンス側）のラベル */
	private String _instanceLabel;

	/**
	 * コンストラクタ．
	 * @param model このリレーションが属するモデル
	 */
	public InstanceOfRelation(Model model) {
		// The default labels are set through the setters after the superclass constructor has run,
		// so later setter calls can replace them.
		super(model);
		setOntologyLabel(ONTOLOGY_LABEL);
		setInstanceLabel(MODEL_LABEL);
	}

	/**
	 * instance-ofリレーションが指しているConceptの取得．
	 * @return HozoOntologyObject instance-ofリレーションが指しているConcept
	 */
	public HozoOntologyObject getConceptObject() {
		return _ontologyObject;
	}

	/**
	 * instance-ofリレーションが指しているConceptの設定．
	 * @param ontologyObject instance-ofリレーションが指しているConcept
	 */
	public void setConceptObject(HozoOntologyObject ontologyObject) {
		// Neither end is checked for null here. Linking the two objects consistently is left to
		// HozoModelObject.setOntologyObject.
		_ontologyObject = ontologyObject;
	}

	/**
	 * instance-ofリレーションが始点としているInstanceの取得．
	 * @return HozoModelObject instance-ofリレーションが始点としているInstance
	 */
	public HozoModelObject getInstanceObject() {
		return _instanceObject;
	}

	/**
	 * instance-ofリレーションが始点としているInstanceの設定．
	 * @param instance instance-ofリレーションが始点としているInstance
	 */
	public void setInstanceObject(HozoModelObject instance) {
		_instanceObject = instance;
	}

	/**
	 * objectプロパティのラベルの取得．
	 * @return String objectプロパティのラベル
	 */
	public String getOntologyLabel() {
		return _ontologyLabel;
	}

	/**
	 * objectプロパティのラベルの設定．
	 * @param label objectプロパティのラベル
	 */
	public void setOntologyLabel(String label) {
		_ontologyLabel = label;
	}

	/**
	 * subjectプロパティのラベルの取得．
	 * @return String subjectプロパティのラベル
	 */
	public String getInstanceLabel() {
		return _instanceLabel;
	}

	/**
	 * subjectプロパティのラベルの設定．
	 * @param label subjectプロパティのラベル
	 */
	public void setInstanceLabel(String label) {
		_instanceLabel = label;
	}

}
