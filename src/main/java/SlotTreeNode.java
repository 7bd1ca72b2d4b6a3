import java.util.List;

import jp.bralelor.core.Slot;

/**
 * スロットを表す行のツリーノード．
 * 行のコンセプトはスロットのロール概念なので，ラベルはロール名になる．
 */
public class SlotTreeNode extends ConceptTreeNode {
    private Slot slot;

    /**
     * コンストラクタ．
     * @param slot スロット
     * @param valueList セルの値リスト
     */
    public SlotTreeNode(Slot slot, List<String> valueList) {
        // The slot must not be null, because its role concept is read before the field is set.
        // That role concept gives the row its concept and label.
        super(slot.getRoleConcept(), valueList);
        this.slot = slot;
    }

    /**
     * スロットのゲッター．
     * @return スロット
     */
    public Slot getSlot() {
        return slot;
    }
}
