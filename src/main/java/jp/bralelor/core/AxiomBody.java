/*
 * Holds one named axiom body as plain strings: a condition, a body expression and a user-use note,
 * with no checks on any setter.
 */
package jp.bralelor.core;

public class AxiomBody {

	

	private String _axiomBodyName;
	private String _condition;
	private String _body;
	private String _userUse;
	
	public AxiomBody(){
		
		// New bodies start with condition "T" and body "()"; the name stays null until
		// setAxiomBodyName is called.
		_condition = "T"; // default
		_body = "()";
		_userUse ="";
	}

    public String getBody() {
        return _body;
    }

    public void setBody(String body) {
        this._body = body;
    }

    public String getCondition() {
        return _condition;
    }

    public void setCondition(String condition) {
        this._condition = condition;
    }

	public String getUserUse() {
		return _userUse;
	}

	public void setUserUse(String userUse) {
		this._userUse = userUse;
	}

	public String getAxiomBodyName() {
		return _axiomBodyName;
	}

	public void setAxiomBodyName(String bodyName) {
		this._axiomBodyName = bodyName;
	}

}
