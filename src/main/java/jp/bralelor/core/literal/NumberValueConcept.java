package jp.bralelor.core.literal;

import jp.bralelor.core.Ontology;
import jp.bralelor.core.ValueConcept;
import jp.bralelor.core.util.InvalidValueException;

/**
 * 数値型の値
 * 
 */
public class NumberValueConcept extends ValueConcept {
  final static public String VALUE_TYPE = "number";
  final static public String DEFAULT_VALUE = "";

  /**
   * 数値型の値を生成
   * 
   * @param ont
   *            オントロジー
   */
  public NumberValueConcept(Ontology ont) {
    // 親クラスを生成
    super(ont);
    // The empty default fails the double check, so a number starts with no value but with data
    // type "number".
    initValue();
  }

  /**
   * 数値型の値を生成
   * 
   * @param ont
   *            オントロジー
   * @param value
   *            値
   */
  public NumberValueConcept(Ontology ont, String value) {
    super(ont);
    try {
      // A value that fails validation is ignored without an error.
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
      if (null != value) {
        // Double型に変換できない文字列なら例外となる
        new Double(value);
        return true;
      } else {
        return false;
      }
    } catch (Exception ex) {
      // The empty string and non-numeric text are reported as invalid here.
      return false;
    }
  }
}
