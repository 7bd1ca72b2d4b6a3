/*
 * 対応表の intersection_of 一行分
 * 例: "intersection_of: inheres_in MA:0000072 ! heart" は
 * 関係名 "inheres_in"，参照先 Term（ID "MA_0000072"，ラベル "heart"）
 */
public class Property {
  /* 行の種類（"intersection_of:"） */
  private String kind;

  /* 関係名．無いときは "" */
  private String attribute;

  /* 参照先の項目 */
  private Term term;

  public void setKind(String kind) {
    this.kind = kind;
  }

  public String getAttribute() {
    return attribute;
  }

  public void setAttribute(String attribute) {
    this.attribute = attribute;
  }

  /**
   * Referenced items are also Term objects, so the returned term's property list may still be
   * null.
   */
  public Term getTerm() {
    return term;
  }

  public void setTerm(Term term) {
    this.term = term;
  }
}
