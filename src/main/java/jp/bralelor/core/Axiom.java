/*
 * Holds a named axiom with a participants string and a list of axiom bodies; the name and
 * participants start as empty strings.
 */
package jp.bralelor.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class Axiom.
 */
public class Axiom {
	
	
	private String _axiomName;

	private String _participants;

	private ArrayList<AxiomBody> _axiomBody;
	
	public Axiom(){
		_axiomName = "";
		_participants = "";
		_axiomBody = new ArrayList<AxiomBody>();
	}
	
	
	
	public List<AxiomBody> getAxiomBodyList(){
		return _axiomBody;
	}
	/**
	 * A body already in the list by equals is skipped, so each appears once; getAxiomBodyList
	 * returns the live list, so callers can also change it directly.
	 */
	public void addAxiomBody(AxiomBody axiomBody){
		if(!_axiomBody.contains(axiomBody)){
			_axiomBody.add(axiomBody);
		}
	}
	public void removeAxiomBody(AxiomBody axiomBody){
		if(_axiomBody.contains(axiomBody)){
			_axiomBody.remove(axiomBody);
		}
	}

    public String getAxiomName() {
        return _axiomName;
    }

    public void setAxiomName(String name) {
        this._axiomName = name;
    }

    public String getParticipants() {
        return _participants;
    }

    public void setParticipants(String part) {
        this._participants = part;
    }

}
