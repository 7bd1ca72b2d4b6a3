package jp.bralelor.core.literal;

import jp.bralelor.core.Ontology;
import jp.bralelor.core.ValueConcept;
import jp.bralelor.core.util.InvalidValueException;

/**
 * 文字列の値<br>
 * 
 */
public class StringValueConcept extends ValueConcept {
  final static public String VALUE_TYPE = "string";
  final static public String DEFAULT_VALUE = "";

  /**
   * 文字列の値を生成
   * 
   * @param ont
   *            オントロジー
   */
  public StringValueConcept(Ontology ont) {
    // 親クラスを生成
    super(ont);
    initValue();
  }

  /**
   * 文字列の値を生成
   * 
   * @param ont
   *            オントロジー
   * @param value
   *            値
   */
  public StringValueConcept(Ontology ont, String value) {
    super(ont);
    try {
      this.setValue(value);
    } catch (Exception ex) {
    }
  }

  /**
   * 値を初期化
   */
  private void initValue() {
    try {
      this.setDataType(VALUE_TYPE);
      // The empty string is valid here, so unlike the numeric types a new string does start with a
      // value.
      this.setValue(DEFAULT_VALUE);
    } catch (Exception ex) {
    }
  }

  /**
   * 値を設定<br>
   * 
   * @param val
   *            値
   * @exception InvalidValueException
   *                不正な値
   */
  public void setValue(String val) throws InvalidValueException {
    // 値が有効か判定
    if (this.isValid(val)) {
      // 値を設定
      super.setValue(val);
    } else {
      // Only null can reach this throw.
      throw (new InvalidValueException("\u4e0d\u6b63\u306a\u5024\u3067\u3059", val));
    }
  }

  /**
   * 値の正当性を判定
   * 
   * @return 値が正しいならtrue
   */
  public boolean isValid() {
    return this.isValid(this.getValue());
  }

  /**
   * 値が有効か判定
   * 
   * @param value
   *            判定する文字列
   * @return 値が有効か
   */
  static public boolean isValid(String value) {
    // Any non-null text, including the empty string, is accepted.
    if (null != value) {
      return true;
    } else {
      return false;
    }
  }
}
