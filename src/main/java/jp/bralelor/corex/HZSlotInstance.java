package jp.bralelor.corex;

import java.util.ArrayList;

import jp.bralelor.core.ConceptInstance;
import jp.bralelor.core.Model;
import jp.bralelor.core.Slot;
import jp.bralelor.core.SlotInstance;

/**
 * <p>
 * HZSlotInstance クラス（スロットインスタンス）
 * </p>
 */
public class HZSlotInstance extends SlotInstance implements SlotInstanceModel
{
	/**
	 * コンストラクタ
	 * 
	 * @param model
	 *            所属するモデル
	 */
	public HZSlotInstance(Model model)
	{
		// Builds a slot instance that belongs to a model but not to any concept instance.
		super(model);
	}

	/**
	 * コンストラクタ
	 * 
	 * @param conceptIns
	 *            所属する概念インスタンス
	 */
	public HZSlotInstance(ConceptInstance conceptIns)
	{
		super(conceptIns);
	}

	/**
	 * コピーコンストラクタ
	 * 
	 * @param slotIns
	 *            コピーするスロットインスタンス
	 */
	public HZSlotInstance(SlotInstance slotIns)
	{
		// Copy constructor; how the fields are copied is decided by the SlotInstance base class.
		super(slotIns);
	}

	/**
	 * 初期化メソッド
	 * 
	 * @param conceptIns
	 *            所属する概念インスタンス
	 */
	@Override
	protected void initializeSlotInstance(ConceptInstance conceptIns)
	{
		// Every slot instance gets its own role concept instance, created in the same model and
		// linked back to this slot instance.
		setRoleConceptInstance(new HZRoleConceptInstance(_model));
		// When there is no model, the role instance is created but not registered anywhere.
		if (_model != null)
		{
			_model.addRoleConceptInstance(_roleConceptInstance);
		}
		// set the depended concept instance
		setDependentConceptInstance(conceptIns);

		// Fresh empty lists, so that nested slot instances, role instances and relations are never
		// shared between slot instances.
		_slotInstances = new ArrayList<>();
		_roleConceptInstances = new ArrayList<>();
		_relationInstances = new ArrayList<>();
	}

	/**
	 * <p>
	 * スロットインスタンスに対しスロットインスタンスを作成する．
	 * </p>
	 * <p>
	 * {@code slotIns = roleConceptIns.createSlotInstance(slot, constantConceptIns);}<br/>
	 * のような使用方法になる．<br/>
	 * スロットの濃度，役割を示す定数は以下の通り．<br/>
	 * カーディナリティ： {@link Slot.CARDINALITY_ONE} : 1 : ワンスロット<br/>
	 * {@link Slot.CARDINALITY_N} : N : Nスロット<br/>
	 * 役割： {@link Slot.TYPE_NW} : NW : 必要条件<br/>
	 * {@link Slot.TYPE_HW} : HW : 十分条件<br/>
	 * {@link Slot.TYPE_MW} : MW : 必然的条件<br/>
	 * {@link Slot.TYPE_PW} : PW : 可能的条件<br/>
	 * </p>
	 * 
	 * @param slot
	 *            概念インスタンスが持つスロットが示す概念制約を，スロットとして保持したもの
	 * @param constConIns
	 *            スロットの値の制約となる定数概念インスタンス<br/>
	 * @return 作成されたスロットインスタンス<br/>
	 */
	@Override
	public SlotInstance createSlotInstance(Slot slot, ConceptInstance constConIns)
	{
		// The nested slot instance depends on this slot instance, which allows slots of slots, and
		// refers to the given slot.
		SlotInstance slotIns = new HZSlotInstance(this);
		slotIns.setReferenceSlot(slot);
		// The constraint is set before the instance is added, so the list only ever holds a
		// configured instance.
		slotIns.setConstraintConceptInstance(constConIns);
		addSlotInstance(slotIns);
		return slotIns;
	}
}
