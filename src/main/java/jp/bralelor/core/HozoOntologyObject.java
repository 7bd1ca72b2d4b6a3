/*
 * Base for objects that live in an Ontology, tracking the owning ontology, the ontology it is
 * referenced from, and an optional axiom. Graphics are kept in the owning ontology's graphics
 * table, keyed by the object's ID, so the ID must be set before a graphic is attached. The label
 * and description getters switch to the sub-language text only when the owning ontology is in
 * sub-language mode and that text is non-empty.
 */
package jp.bralelor.core;

import jp.bralelor.core.util.GraphicObject;

/**
 * HOZO オントロジー上のオブジェクトの抽象クラス．
 */
public abstract class HozoOntologyObject extends HozoObject {

	/** このオブジェクトが含まれているオントロジー */
	protected Ontology _ontology;
	/** このオブジェクトが参照されているオントロジー */
	protected Ontology _referenceOntology;
	/** このオブジェクトが持っている公理 */
	protected Axiom _axiom;
	
	/**
	 * コンストラクタ．
	 * @param ont オントロジー
	 */
	public HozoOntologyObject(Ontology ont) {
		_ontology = ont;
		// Both references start as the same ontology, so isReferenceOntologyObject is false until
		// setReferenceOntology supplies a different one.
		_referenceOntology = ont;
		_axiom = null;
	}

	/**
	 * オントロジーの取得．
	 * @return オントロジー
	 */
	public Ontology getOntology() {
		return _ontology;
	}

	/**
	 * オントロジーの設定．
	 * @param ont オントロジー
	 */
	public void setOntology(Ontology ont) {
		// Only the owning ontology changes here, so afterwards the object may report itself as a
		// reference object if the reference ontology still points elsewhere.
		_ontology = ont;
	}

	/**
	 * 公理の取得．
	 * @return 公理
	 */
	public Axiom getAxiom() {
		return _axiom;
	}

	/**
	 * 公理を設定する．
	 * @param axiom 公理
	 */
	public void setAxiom(Axiom axiom) {
		_axiom = axiom;
	}

	/**
	 * 公理が設定されているかをチェックする．
	 * @return 公理が設定されている場合はtrue，そうでない場合はfalseを返す．
	 */
	public boolean hasAxiom() {
		if (_axiom != null) {
			return true;
		}
		return false;
	}

	/**
	 * グラフィックオブジェクトを取得する．
	 * @return グラフィックオブジェクト
	 */
	public GraphicObject getGraphicObject() {
		GraphicObject rtnGobj = null;
		if (_ontology != null && _ontology.getGraphics() != null) {
			String id = this.getId();
			if (id != null && id.length() > 0) {
				// Any of a null ontology, a missing graphics table, or a null or empty ID leaves
				// the result null.
				rtnGobj = _ontology.getGraphics().getGraphicObject(id);
			}
		}
		return rtnGobj;
	}

	/**
	 * グラフィックオブジェクトを設定する．
	 * @param gobj グラフィックオブジェクト
	 */
	public void setGraphicObject(GraphicObject gobj) {
		if (gobj != null) {
			gobj.setHozoObject(this);
			if (_ontology != null && _ontology.getGraphics() != null) {
				String id = this.getId();
				if (id != null && id.length() > 0) {
					_ontology.getGraphics().putGraphicObject(id, gobj);
				}
			}
		}
	}

	/**
	 * グラフィックオブジェクトを新規生成する．
	 * @return 生成したグラフィックオブジェクト
	 */
	public GraphicObject createGraphicObject() {
		GraphicObject newGobj = new GraphicObject();
		newGobj.setHozoObject(this);
		if (_ontology != null && _ontology.getGraphics() != null) {
			String id = this.getId();
			if (id != null && id.length() > 0) {
				// Registration is skipped without an ID, yet the new graphic is still returned and
				// linked back to this object.
				_ontology.getGraphics().putGraphicObject(id, newGobj);
			}
		}
		return newGobj;
	}

	/**
	 * 参照オントロジーの取得．
	 * @return 参照オントロジー
	 */
	public Ontology getReferenceOntology() {
		return _referenceOntology;
	}

	/**
	 * 参照オントロジーの設定．
	 * @param ontology 参照オントロジー
	 */
	public void setReferenceOntology(Ontology ontology) {
		_referenceOntology = ontology;
	}


	/**
	 * 当オントロジーオブジェクトが他のオントロジーを参照しているオブジェクトかどうかをチェックする．
	 * @return 参照オントロジーが所属オントロジーと異なる場合はtrue，そうでない場合はfalse
	 */
	public boolean isReferenceOntologyObject() {
		// The comparison is by identity rather than equals, and a null reference ontology always
		// gives false.
		if (_referenceOntology != null && _ontology != _referenceOntology) {
			return true;
		}
		return false;
	}

	/**
	 * サブ言語があればサブ言語のラベルを，なければ通常のラベルを取得する．
	 * @return サブ言語のラベル，もしくは通常のラベル
	 */
	public String getLangLabel() {
		// The main label is used when the ontology is null, not in sub-language mode, or the
		// sub-label is null or empty; unlike getSubLangLabel, this also checks the ontology's
		// mode.
		String rtnLabel = this.getLabel();
		if (_ontology != null) {
			if (_ontology.isSubLang()) {
				if (this.hasSubLabel()) {
					rtnLabel = this.getSubLabel();
				}
			}
		}
		return rtnLabel;
	}
	
	/**
	 * サブ言語があればサブ言語の説明を，なければ通常の説明を取得する．
	 * @return サブ言語の説明，もしくは通常の説明
	 */
	public String getLangDescription() {
		String rtnDesc = this.getDescription();
		if (_ontology != null) {
			if (_ontology.isSubLang()) {
				String subDesc = this.getSubDescription();
				// This follows the same rule as getLangLabel, but checks the sub-description
				// inline because there is no has-method for it.
				if (subDesc != null && subDesc.length() > 0) {
					rtnDesc = subDesc;
				}
			}
		}
		return rtnDesc;
	}

}
