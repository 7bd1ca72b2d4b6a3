/*
 * Pairs one slot with a slot path string and three flags that all start true. The path is derived
 * from the slot only through setSlot; the constructor keeps the given slot but leaves the path
 * empty.
 */
package jp.bralelor.core;

/**
 * スロットのパスを表すクラス．<br>
 * partial slot pathを表す
 */
public class PartialSlotStructure {

	private Slot _slot;
	private String _slotPath; // partial slot path
	private boolean _hasDependentConcept;
	private boolean _hasRoleConcept;
	private boolean _hasClassConstraint;

	/**
	 * コンストラクタ
	 * @param slot このスロット構造体に定義するスロット
	 */
	public PartialSlotStructure(Slot slot) {
		_slot = slot;
		// Empty even when a slot is given; calling setSlot derives the path from the slot.
		_slotPath = "";
		hasClassConstraint(true);
		hasDependentConcept(true);
		hasRoleConcept(true);
	}

	/**
	 * クラス制約フラグを返します．
	 */
	public boolean hasClassConstraint() {
		return _hasClassConstraint;
	}

	/**
	 * クラス制約フラグを設定します．
	 */
	public void hasClassConstraint(boolean hasClassConstraint) {
		_hasClassConstraint = hasClassConstraint;
	}

	/**
	 * D-concept フラグを返します．
	 */
	public boolean hasDependentConcept() {
		return _hasDependentConcept;
	}

	/**
	 * D-concept フラグを設定します．
	 */
	public void hasDependentConcept(boolean hasDependentConcept) {
		_hasDependentConcept = hasDependentConcept;
	}

	/**
	 * Role-concept フラグを返します．
	 */
	public boolean hasRoleConcept() {
		return _hasRoleConcept;
	}

	/**
	 * Role-concept フラグを設定します．
	 */
	public void hasRoleConcept(boolean hasRoleConcept) {
		_hasRoleConcept = hasRoleConcept;
	}

	/**
	 * このpartial slot path に定義するスロットを取得します．
	 */
	public Slot getSlot() {
		return _slot;
	}

	/**
	 * partial slot pathにスロットを設定します．
	 */
	public void setSlot(Slot slot) {
		_slot = slot;
		// A null slot clears _slot but keeps the previous path.
		if (slot != null)
			setSlotPath(slot.getSlotPathLabel());
	}

	/**
	 * スロットパスを取得します．
	 */
	public String getSlotPath() {
		return _slotPath;
	}

	/**
	 * スロットパスを設定します．
	 */
	public void setSlotPath(String path) {
		// Sets the path directly, so it can differ from the slot's own path label.
		_slotPath = path;
	}
}
