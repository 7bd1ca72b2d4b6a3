/*
 * Base for objects placed in a Model, holding the owning Model, a reference ontology and the
 * ontology object this instance belongs to. Setting the ontology object also rebuilds the
 * instance-of link in the Model: every InstanceOfRelation whose instance side equals this object
 * is removed, then one new relation pointing to the new concept is added. Graphics are not stored
 * here. They are read from and written to the Model's graphics table, keyed by this object's ID,
 * so the ID must be set before a graphic is attached.
 */
package jp.bralelor.core;

import java.util.ArrayList;
import java.util.List;

import jp.bralelor.core.util.GraphicObject;

/**
 * HOZO インスタンスオントロジーのModel上のオブジェクト．クラスインスタンスや関係インスタンスが該当する．
 */
public abstract class HozoModelObject extends HozoObject {

	/** このオブジェクトが所属するModel */
	protected Model _model;
	/** クラス，関係のIDを指定するオントロジの指定 */
	protected Ontology _referenceOntology;
	/** オントロジーオブジェクトの参照． */
	protected HozoOntologyObject _referenceOntologyObject;

	/**
	 * コンストラクタ．
	 * @param model このオブジェクトが所属するModel
	 */
	public HozoModelObject(Model model) {
		// Both references start null, and setOntologyObject is the only method here that ties this
		// object to a concept inside the Model.
		_model = model;
		_referenceOntology = null;
		_referenceOntologyObject = null;
	}

	/**
	 * Modelの取得．
	 * @return 所属するModel
	 */
	public Model getModel() {
		return _model;
	}

	/**
	 * Modelの設定．
	 * @param model 所属するModel
	 */
	@SuppressWarnings("unused")
	private void setModel(Model model) {
		_model = model;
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
	 * オントロジーオブジェクトの取得．
	 * @return オントロジオブジェクト
	 */
	public HozoOntologyObject getOntologyObject() {
		return _referenceOntologyObject;
	}

	/**
	 * オントロジーオブジェクトの設定．指定するとモデルに自動的にinstance-ofリレーションインスタンスを生成，登録する．
	 * @param ontologyObject オントロジーオブジェクト
	 */
	public void setOntologyObject(HozoOntologyObject ontologyObject) {
		// The field is set even when the argument or the Model is null, but then no relation is
		// touched, so passing null clears the field and leaves any existing instance-of relation
		// in the Model.
		_referenceOntologyObject = ontologyObject;
		if (ontologyObject != null && _model != null) {
			// 既に登録済みのinstance-ofリレーションがあれば削除
			removeInstanceOfRelation();
			// モデルにinstance-ofリレーションインスタンスを生成し，登録する．
			InstanceOfRelation ioRelation = new InstanceOfRelation(_model);
			ioRelation.setInstanceObject(this);
			ioRelation.setConceptObject(ontologyObject);
			_model.addRelationInstance(ioRelation);
		}
	}

	/**
	 * instance-ofリレーションの削除．このオブジェクトがインスタンスとなるリレーションをモデルから削除する．
	 */
	protected void removeInstanceOfRelation() {
		if (_model != null) {
			// まず，削除対象のリレーションインスタンスをtempListに登録する．
			List<RelationInstance> tempList = new ArrayList<RelationInstance>();
			// Matches are gathered first and removed in a second loop, so the relation collection
			// is not changed while this loop walks it.
			for (RelationInstance relationIns : _model.getRelationInstances()) {
				// もしこのオブジェクトがインスタンスとなっているinstance-ofリレーションであればリストに登録
				if (relationIns != null && 
					relationIns instanceof InstanceOfRelation) {
					InstanceOfRelation ioRelation = (InstanceOfRelation)relationIns;
					HozoModelObject tempObj = ioRelation.getInstanceObject();
					// Matching uses equals, so an override of equals decides which relations count
					// as this object's own; relations with a null instance side are skipped.
					if (tempObj != null && tempObj.equals(this)) {
						tempList.add(relationIns);
					}
				}
			}
			// リストに登録したリレーションをモデルから削除
			for (RelationInstance removeRelationIns : tempList) {
				_model.removeRelationInstance(removeRelationIns);
			}
		}
	}

	/**
	 * グラフィックオブジェクトを取得する．
	 * @return グラフィックオブジェクト
	 */
	public GraphicObject getGraphicObject() {
		GraphicObject rtnGobj = null;
		if (_model != null && _model.getGraphics() != null) {
			String id = this.getId();
			// The result is null when there is no Model, no graphics table, or a null or empty ID;
			// the ID is the same key the setter and createGraphicObject write under.
			if (id != null && id.length() > 0) {
				rtnGobj = _model.getGraphics().getGraphicObject(id);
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
			// The back-link from the graphic is set even when registration is skipped (for example
			// with an empty ID), and in that case getGraphicObject still returns null.
			gobj.setHozoObject(this);
			if (_model != null && _model.getGraphics() != null) {
				String id = this.getId();
				if (id != null && id.length() > 0) {
					_model.getGraphics().putGraphicObject(id, gobj);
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
		if (_model != null && _model.getGraphics() != null) {
			String id = this.getId();
			if (id != null && id.length() > 0) {
				_model.getGraphics().putGraphicObject(id, newGobj);
			}
		}
		// A new graphic is made on every call and returned even when it could not be registered,
		// in which case getGraphicObject will not find it.
		return newGobj;
	}

}
