package jp.bralelor.core;

/**
 * HOZO 関係クラス．オントロジーの概念同士のis-a関係を表すリレーションクラス．
 */
public class IsaRelation extends Relation {

	/** is-aリレーションのラベル（英語） */
	public static final String ISA_LABEL = "is-a";
	/** リレーションの親に対するラベル名（英語） */
	public static final String MASTER_LABEL = "super";
	/** リレーションの子に対するラベル名（英語） */
	public static final String SLAVE_LABEL = "sub";

	/**
	 * コンストラクタ．
	 * @param ont このリレーションが属するオントロジー
	 */
	public IsaRelation(Ontology ont) {
		// Labels are set after the superclass constructor, so these constants replace any labels
		// that constructor may assign.
		super(ont);
		setLabel(ISA_LABEL);
		setMasterLabel(MASTER_LABEL);
		setSlaveLabel(SLAVE_LABEL);
	}

	/**
	 * 下位概念を取得する．
	 * @return Concept 下位概念
	 */
	public Concept getLowerConcept() {
		// The lower (sub) concept maps to the slave end and the upper (super) concept to the
		// master end; keep this mapping in step with MASTER_LABEL and SLAVE_LABEL.
		return super.getSlaveConcept();
	}


	/**
	 * 上位概念を取得する．
	 * @return Concept 上位概念
	 */
	public Concept getUpperConcept() {
		return super.getMasterConcept();
	}


	/**
	 * 下位概念の設定．
	 * @param concept 下位概念
	 */
	public void setLowerConcept(Concept concept) {
		super.setSlaveConcept(concept);
	}

	/**
	 * 上位概念の設定．
	 * @param concept 上位概念
	 */
	public void setUpperConcept(Concept concept) {
		super.setMasterConcept(concept);
	}


	/**
	 * Ontologyから当関係を削除する．
	 */
	@Override
	public void removeFromOntology() {
		// After removal from the ontology, the relation is also detached from both end concepts.
		// An end that is null is skipped.
		super.removeFromOntology();

		// リレーション関係にある親概念と子概念から当関係を削除する．
		Concept upperConcept = getUpperConcept();
		if (upperConcept != null) {
			upperConcept.removeRelation(this);
		}
		Concept lowerConcept = getLowerConcept();
		if (lowerConcept != null) {
			lowerConcept.removeRelation(this);
		}
	}

}
