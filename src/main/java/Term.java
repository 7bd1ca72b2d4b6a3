import java.util.List;

/*
 * 対応表の [Term] 一件分（MP の ID とラベル，intersection_of のプロパティ）
 * プロパティの参照先の項目（PATO, MA など）にも使う．
 */
public class Term {
  /* ID（MP_0000274 など）．id 行が無いときは null */
  private String id = null;

  /* ラベル */
  private String label;

  /* intersection_of のプロパティ */
  private List<Property> properties;

  /* PATO 概念が一つ（二重表現）のとき true，二つ（三重表現）のとき false */
  private boolean patoOne = false;

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  /**
   * The label has no default, so it is null until setLabel is called.
   */
  public String getLabel() {
    return label;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public List<Property> getProperties() {
    return properties;
  }

  /**
   * The list is stored as given, so later changes by the caller show up here. It stays null until
   * set.
   */
  public void setProperties(List<Property> properties) {
    this.properties = properties;
  }

  public void setPatoOne(boolean patoOne) {
    this.patoOne = patoOne;
  }
}
