/*
 * Tree node backed by a project directory or ontology file, a Hozo object, or a plain label, with
 * its displayed text stored as the user object at construction. The file's kind is read from the
 * file system on each isProject, isOntology or isModel call. A later setModel turns a regular-file
 * node from an ontology node into a model node. The checked and searched flags are read by the
 * cell renderer.
 */
package jp.bralelor.oat;

import java.io.File;

import javax.swing.tree.DefaultMutableTreeNode;

import jp.bralelor.core.Concept;
import jp.bralelor.core.HozoObject;
import jp.bralelor.core.Model;
import jp.bralelor.core.Ontology;
import jp.bralelor.core.RConceptRelation;
import jp.bralelor.core.Relation;
import jp.bralelor.core.Slot;

public class ConceptTreeNode extends DefaultMutableTreeNode {
	private static final String SLOT_DIVIDER = " : ";

	private File _file;
    private Ontology _ontology;
    private HozoObject _hozoObject;
    private Model _model;

    private boolean _checked;
    private boolean _searched;

    /**
     * A path that is neither a directory nor a regular file gets no user object; _model is still
     * null here, so any regular file starts as an ontology node.
     */
    public ConceptTreeNode( File file) {
    	_file = file;
		if( isProject()) {
			// プロジェクト
			setUserObject( file.getName());
		} else
		if( isOntology()) {
			// プロジェクトに付随するファイル
			setUserObject( file.getName());
		}
		// Hozoオブジェクトとの紐付けはなし
		_hozoObject = null;
    }
    
    /**
     * Hozo objects other than a Concept, Slot or Relation leave the user object null.
     */
    public ConceptTreeNode( HozoObject hzObject) {
    	_hozoObject = hzObject;
		if( hzObject instanceof Concept) {
			if( hzObject.hasSubLabel() && !hzObject.getSubLabel().equals( hzObject.getLabel())) {
				setUserObject( hzObject.getLabel());
			} else {
				setUserObject( hzObject.getLabel());
			}
		} else if( hzObject instanceof Slot) {
			// Text is the role name, " : ", then the constraint concept label if any: role "wheel"
			// constrained by "Tire" gives "wheel : Tire", with no constraint "wheel : ".
			// getRoleConcept must not return null.
			String label = ((Slot)hzObject).getRoleName();
			String constLabel = SLOT_DIVIDER;
			if( ((Slot)hzObject).getRoleConcept().getConstraintConcept() != null) {
				constLabel += ((Slot)hzObject).getRoleConcept().getConstraintConcept().getLabel();
			}
			setUserObject( label + constLabel);
		} else if( hzObject instanceof Relation) {
			// A relation with a relation concept shows that concept's label instead of its own.
			if( hzObject instanceof RConceptRelation && ((RConceptRelation)hzObject).getRelationConcept() != null) {
				setUserObject( ((RConceptRelation)hzObject).getRelationConcept().getLabel());
			} else {
				setUserObject( hzObject.getLabel());
			}
		}
    }

    public ConceptTreeNode( String label) {
    	super( label);
    	setUserObject( label);
		_file = null;
		_hozoObject = null;
    }
    
    public boolean isProject() {
    	if( _file != null && _file.isDirectory()) {
    		return true;
    	}
    	return false;
    }
    
    public boolean isOntology() {
    	if( _file != null && _file.isFile() && _model == null) {
    		return true;
    	}
    	return false;
    }
    
    public boolean isModel() {
    	if( _file != null && _file.isFile() && _model != null) {
    		return true;
    	}
    	return false;
    }
    
    public boolean isHozoObject() {
    	if( _hozoObject != null) {
    		// Hozoオブジェクト
    		return true;
    	}
    	return false;
    }
    
    public boolean isLabelObject() {
    	if( _file == null && _hozoObject == null) {
    		// ラベルのみ
    		return true;
    	}
    	return false;
    }

    
    /**
     * The ontology branch casts the parent to ConceptTreeNode and recurses, so an ontology node
     * must sit under a project node; a project's name comes from toString, which gives its user
     * object, the directory name.
     */
    public String getProjectName() {
		if( isProject()) {
			// プロジェクト
			return toString();
		} else if( isOntology()) {
			return ((ConceptTreeNode)getParent()).getProjectName();
		} else if( isRoot()) {
			return null;
		}
		return null;
    }
    
    public Ontology getOntology() {
		return _ontology;
    }

    public void setOntology( Ontology ontology) {
    	_ontology = ontology;
    }
    
    public void setModel( Model model) {
    	_model = model;
    }
    
    public HozoObject getHozoObject() {
    	return _hozoObject;
    }
    
    public void setHozoObject( HozoObject hozoObject) {
    	_hozoObject = hozoObject;
    }

    public boolean isChecked() {
    	return _checked;
    }
    
    public void setChecked( boolean checked) {
    	this._checked = checked;
    }
    
    public boolean isSearched() {
    	return _searched;
    }
    
    public void setSearched( boolean searched) {
    	this._searched = searched;
    }

}
