package jp.bralelor.core.literal;

import java.math.BigDecimal;

import jp.bralelor.core.Ontology;
import jp.bralelor.core.ValueConcept;
import jp.bralelor.core.util.InvalidValueException;

/**
 * 十進数型の値<br>
 * 
 */
public class DecimalValueConcept extends ValueConcept {
  final static public String VALUE_TYPE = "decimal";
  final static public String DEFAULT_VALUE = "";

  /**
   * 十進数型の値を生成
   * 
   * @param ont
   *            オントロジー
   */
  public DecimalValueConcept(Ontology ont) {
    // 親クラスを生成
    super(ont);
    // The empty default is rejected by BigDecimal, so a new decimal starts with no value.
    initValue();
  }

  /**
   * 十進数型の値を生成
   * 
   * @param ont
   *            オントロジー
   * @param value
   *            値
   */
  public DecimalValueConcept(Ontology ont, String value) {
    super(ont);
    try {
      // An invalid value is ignored without an error, and the data type stays unset on this path.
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
    // 桁数の制限なく判定するためBigDecimalで変換
    try {
      // 引数がnullの場合は無効
      if (null != value) {
        // BigDecimal accepts decimal numbers of any length, so "12", "1.5" and "1e3" all pass.
        new BigDecimal(value);
        return true;
      } else {
        return false;
      }
    } catch (Exception ex) {
      // Any string with no digits, including the empty string, is caught here as invalid.
      return false;
    }
  }
}
