/*
 * Holds an integer literal as a string and accepts only text that Integer.parseInt can parse,
 * meaning a signed decimal within the 32-bit int range. setValue throws InvalidValueException for
 * anything else, and both constructors swallow that exception. The instance isValid checks the
 * stored value again.
 */
package jp.bralelor.core.literal;

import jp.bralelor.core.Ontology;
import jp.bralelor.core.ValueConcept;
import jp.bralelor.core.util.InvalidValueException;

/**
 * 整数型の値<br>
 * 
 */
public class IntegerValueConcept extends ValueConcept {
  final static public String VALUE_TYPE = "integer";
  final static public String DEFAULT_VALUE = "";

  /**
   * 整数型の値を生成
   * 
   * @param ont
   *            オントロジー
   */
  public IntegerValueConcept(Ontology ont) {
    // 親クラスを生成
    super(ont);
    // The empty default fails to parse, so a new integer gets the "integer" data type and no
    // value.
    initValue();
  }

  /**
   * 整数型の値を生成
   * 
   * @param ont
   *            オントロジー
   * @param value
   *            値
   */
  public IntegerValueConcept(Ontology ont, String value) {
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
    try {
      // parseInt throws for text beyond the int range, such as "2147483648", and also for "1.0" or
      // "". Such input reaches the catch and returns false, while "-42" returns true.
      if (null == value || Integer.parseInt(value) < Integer.MIN_VALUE
          || Integer.parseInt(value) > Integer.MAX_VALUE) {
        return false;
      } else {
        return true;
      }
    } catch (Exception ex) {
      return false;
    }
  }
}
