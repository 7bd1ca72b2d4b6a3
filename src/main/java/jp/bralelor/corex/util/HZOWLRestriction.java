/*
 * Holds one OWL restriction as plain data: a kind code taken from the constants below, the
 * property it restricts, a value object or literal, a cardinality, and a list of nested
 * restrictions. The kind is set only by a constructor, and the is* predicates each compare it
 * against one constant, while isDataRestriction groups the data-oriented kinds. setValue keeps the
 * literal in step with the value's ID, whereas setLiteral changes the literal alone. The facet
 * strings are the short names read from the OWL API facet vocabulary when the class loads.
 */
package jp.bralelor.corex.util;

import java.util.ArrayList;
import java.util.List;

import org.semanticweb.owl.vocab.OWLRestrictedDataRangeFacetVocabulary;

class HZOWLRestriction extends HZOWLObject {

    /***************************************************************
     * 型情報
     ***************************************************************/
    protected static final int OWL_OBJECT_ALL_VLAUES_FROM_RESTRICTION = 0;
    protected static final int OWL_OBJECT_SOME_VLAUES_FROM_RESTRICTION = 1;
    protected static final int OWL_DATA_ALL_VLAUES_FROM_RESTRICTION = 2;
    protected static final int OWL_DATA_SOME_VLAUES_FROM_RESTRICTION = 3;
    protected static final int OWL_OBJECT_VALUE_RESTRICTION = 4;
    protected static final int OWL_DATA_VALUE_RESTRICTION = 5;
    protected static final int OWL_MAX_CARDINALITY_RESTRICTION = 6;
    protected static final int OWL_MIN_CARDINALITY_RESTRICTION = 7;
    protected static final int OWL_CARDINALITY_RESTRICTION = 8;
    protected static final int OWL_DATA_RANGE_RESTRICTION = 9;
    protected static final int OWL_DATA_RANGE_FASET_RESTRICTION = 10;

    /***************************************************************
     * データレンジに対するファセットで使用される文字列
     ***************************************************************/
    protected static final String MAX_EXCLUSIVE = OWLRestrictedDataRangeFacetVocabulary.MAX_EXCLUSIVE.getShortName();
    protected static final String MAX_INCLUSIVE = OWLRestrictedDataRangeFacetVocabulary.MAX_INCLUSIVE.getShortName();
    protected static final String MAX_LENGTH = OWLRestrictedDataRangeFacetVocabulary.MAX_LENGTH.getShortName();
    protected static final String MIN_EXCLUSIVE = OWLRestrictedDataRangeFacetVocabulary.MIN_EXCLUSIVE.getShortName();
    protected static final String MIN_INCLUSIVE = OWLRestrictedDataRangeFacetVocabulary.MIN_INCLUSIVE.getShortName();
    protected static final String MIN_LENGTH = OWLRestrictedDataRangeFacetVocabulary.MIN_LENGTH.getShortName();

    /***************************************************************
     * メンバ変数
     ***************************************************************/
    private String _onProperty;
    /**
     * When assigned through setValue, the literal is overwritten with this object's ID; assigning
     * null clears this field but leaves the previous literal in place.
     */
    private HZOWLObject _hasValue;
    private String _literal;
    /**
     * Starts at 1 from the no-argument constructor; setCardinality stores any int, including zero
     * or negative values.
     */
    private int _cardinality;
    /**
     * -1 matches none of the kind codes 0 to 10, so an instance built with the no-argument
     * constructor answers false to every is* predicate, isDataRestriction included.
     */
    private int _type = -1;
    /**
     * Independent of _type: isDataRestriction decides from the kind code, while this flag holds
     * only what a constructor or set_isData stored, so the two can disagree.
     */
    private boolean _isData = false;
    /**
     * Created once per instance and returned as the live list by getSubRestrictions, so changes a
     * caller makes to that list change this restriction.
     */
    private List<HZOWLRestriction> _restrictions;


    /**
     * The other constructors chain here first, so the property starts empty, the sub-restriction
     * list always exists, and _literal stays null until setValue or setLiteral runs.
     */
    public HZOWLRestriction() {
        _onProperty = "";
        _hasValue = null;
        _cardinality = 1;
        set_isData(false);
        _restrictions = new ArrayList<HZOWLRestriction>();
    }
    /**
     * Sets only the kind; the data flag keeps the false set by the chained constructor.
     */
    public HZOWLRestriction(int type) {
        this();
        this._type = type;
    }

    /**
     * Sets kind and data flag separately; nothing checks that isData agrees with the data kinds 2,
     * 3, 5, 9 and 10.
     */
    public HZOWLRestriction(int type, boolean isData) {
        this();
        this._type = type;
        set_isData(isData);
    }

    /**
     * _onPropertyを取得
     * @return _onProperty(String)
     */
    protected String getProperty() {
        return _onProperty;
    }
    /**
     * _onPropertyを設定
     * @param property String
     */
    protected void setProperty(String property) {
        this._onProperty = property;
    }

    /**
     * _hasValueを取得
     * @return _hasValue(HZOWLObject)
     */
    protected HZOWLObject getValue() {
        return _hasValue;
    }
    /**
     * _hasValueを設定
     * @param value HZOWLObject
     */
    protected void setValue(HZOWLObject value) {
        this._hasValue = value;
        // Keeps the literal form aligned with the value object; e.g. a value whose getID() returns
        // "x" makes getLiteral() return "x" afterwards.
        if (value != null) {
            setLiteral(value.getID());
        }
    }
    /**
     * _literalを取得
     * @return _literal(String)
     */
    protected String getLiteral() {
        return _literal;
    }
    /**
     * _literalを設定
     * @param literal String
     */
    protected void setLiteral(String literal) {
        this._literal = literal;
    }
    /**
     * _cardinalityを取得
     * @return _cardinality(int)
     */
    protected int getCardinality() {
        return _cardinality;
    }
    /**
     * _cardinalityを設定
     * @param cardinality int
     */
    protected void setCardinality(int cardinality) {
        this._cardinality = cardinality;
    }

    /**
     * _restrictionsを取得
     * @return _restrictions(List<HZOWLRestriction>)
     */
    protected List<HZOWLRestriction> getSubRestrictions() {
        return _restrictions;
    }
    /**
     * _restrictionsに要素を追加
     * @param obj HZOWLRestriction
     */
    protected void addSubRestriction(HZOWLRestriction obj) {
        // Duplicates are accepted; removeSubRestriction removes only the first entry equal to its
        // argument.
        _restrictions.add(obj);
    }
    /**
     * _restrictionsの要素の削除
     * @param obj HZOWLRestriction
     */
    protected void removeSubRestriction(HZOWLRestriction obj) {
        _restrictions.remove(obj);
    }
    /**
     * _restrictionがあるかチェック
     * @return boolean
     */
    protected boolean hasSubRestrictions() {
        return !_restrictions.isEmpty();
    }

    /**
     * 制限の種類をチェック
     * @return boolean
     */
    protected boolean isObjectAllValuesFromRestriction() {
        // Each of these predicates is a single equality test on _type, so at most one of them is
        // true for a given instance.
        if (_type == OWL_OBJECT_ALL_VLAUES_FROM_RESTRICTION) {
            return true;
        } else {
            return false;
        }
    }
    protected boolean isObjectSomeValuesFromRestriction() {
        if (_type == OWL_OBJECT_SOME_VLAUES_FROM_RESTRICTION) {
            return true;
        } else {
            return false;
        }
    }
    protected boolean isDataAllValuesFromRestriction() {
        if (_type == OWL_DATA_ALL_VLAUES_FROM_RESTRICTION) {
            return true;
        } else {
            return false;
        }
    }
    protected boolean isDataSomeValuesFromRestriction() {
        if (_type == OWL_DATA_SOME_VLAUES_FROM_RESTRICTION) {
            return true;
        } else {
            return false;
        }
    }
    protected boolean isObjectValueRestriction() {
        if (_type == OWL_OBJECT_VALUE_RESTRICTION) {
            return true;
        } else {
            return false;
        }
    }
    protected boolean isDataValueRestriction() {
        if (_type == OWL_DATA_VALUE_RESTRICTION) {
            return true;
        } else {
            return false;
        }
    }
    protected boolean isMaxCardinalityRestriction() {
        if (_type == OWL_MAX_CARDINALITY_RESTRICTION) {
            return true;
        } else {
            return false;
        }
    }
    protected boolean isMinCardinalityRestriction() {
        if (_type == OWL_MIN_CARDINALITY_RESTRICTION) {
            return true;
        } else {
            return false;
        }
    }
    protected boolean isCardinalityRestriction() {
        if (_type == OWL_CARDINALITY_RESTRICTION) {
            return true;
        } else {
            return false;
        }
    }
    protected boolean isDataRangeRestriction() {
        if (_type == OWL_DATA_RANGE_RESTRICTION) {
            return true;
        } else {
            return false;
        }
    }
    protected boolean isDataRangeFasetRestriction() {
        if (_type == OWL_DATA_RANGE_FASET_RESTRICTION) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * データに対する制限か判定
     * @return boolean
     */
    protected boolean isDataRestriction() {
        // True for kinds 2, 3, 5, 9 and 10; the object and cardinality kinds (0, 1, 4, 6, 7, 8)
        // and the unset -1 give false, whatever _isData holds.
        if (isDataAllValuesFromRestriction() ||
                isDataSomeValuesFromRestriction() ||
                isDataValueRestriction() ||
                isDataRangeRestriction() ||
                isDataRangeFasetRestriction()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * _isDataの設定
     * @param _isData
     */
    public void set_isData(boolean _isData) {
        this._isData = _isData;
    }

    /**
     * _isDataの取得
     * @return _isData
     */
    public boolean is_isData() {
        return _isData;
    }
}
