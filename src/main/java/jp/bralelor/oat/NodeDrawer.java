package jp.bralelor.oat;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.bralelor.core.Concept;
import jp.bralelor.core.HozoOntologyObject;
import jp.bralelor.core.Relation;
import jp.bralelor.core.Slot;

/**
 * ノードを作図するための抽象クラス.
 * 描画しようとするオブジェクトに関する描画処理を定義する
 *
 */
public abstract class NodeDrawer
	implements Serializable{

	private static final long serialVersionUID = 272198266594000035L;

	/**
	 * 閉じたツリー及び再帰点のアイコンを表す文字列
	 */
	protected static final String ICON_TREE_CLOSED = "[+]";
	protected static final String ICON_RECURSIVE = "(*)";
	/**
	 * 描画マージン定数.
	 * このクラスが管理するオブジェクト自体を表す図形と自分の子の間のマージン値(クラス)
	 */
	protected static final int MARGIN_CLASS = 7;
	/**
	 * 描画マージン定数.
	 * このクラスが管理するオブジェクト自体を表す図形と自分の子の間のマージン値(スロット)
	 */
	protected static final int MARGIN_SLOT = 6;
	/**
	 * 描画マージン定数.
	 * このクラスが管理するオブジェクト自体を表す図形と文字列の間のマージン値(縦)
	 */
	protected static final int MARGIN_NODE_HEIGHT = 4;
	/**
	 * 描画マージン定数.
	 * このクラスが管理するオブジェクト自体を表す図形と文字列の間のマージン値(横)
	 */
	protected static final int MARGIN_NODE_WIDTH = 10;
	/**
	 * 描画パラメータ.
	 * クラス描画色
	 */
	protected static final Color COLOR_NODE = Color.orange;
	/**
	 * 描画パラメータ.
	 * 種別クラスの表示色
	 */
	protected static final Color COLOR_TYPE = Color.yellow;
	/**
	 * 描画パラメータ.
	 * 事例ノードの表示色
	 */
	protected static final Color COLOR_INS_NODE = new Color(155,155,255);
	/**
	 * 描画パラメータ.
	 * 選択時描画色
	 */
	protected static final Color COLOR_SELECT_FILL= Color.pink;
	/**
	 * 描画パラメータ.
	 * 選択線描画色
	 */
	protected static final Color COLOR_SELECT_DRAW= Color.red;
	/**
	 * 描画パラメータ.
	 * その他のノード描画色
	 */
	protected static final Color COLOR_OTHER_NODE = new Color(180,240,240);
	/**
	 * 描画用の基本ペン
	 */
	protected BasicStroke defaultStroke = new BasicStroke();

	/**
	 * 描画元オントロジオブジェクト
	 */
	private HozoOntologyObject obj = null;

	/**
	 * 継承情報を含むかを示すフラグ
	 */
	private boolean includesInherit = true;

	/**
	 * 子ノードを開いているかを表すフラグ
	 */
	private boolean isOpen;

	/**
	 * 描画スタイルとしてのフォント
	 */
	private Font font;

	private Dimension size;

	private List<NodeDrawer> children;

	private boolean isSelected;

	/**
	 * 再帰スロットであるかを保持する
	 */
	private boolean isRecurse;

	/**
	 * 描画制御用配置値:描画時の自身の子が参加するマージン
	 */
	private int linkMargin;

	/**
	 * コンストラクタ
	 * @param obj HozoOntologyObject オントロジオブジェクト
	 */
	public NodeDrawer(HozoOntologyObject obj, boolean includesInherit,
			boolean isRecurse){
		this.obj = obj;
		this.includesInherit = includesInherit;
		this.isRecurse = isRecurse;

		isOpen = true;
		font = new Font("Dialog", Font.PLAIN, 12);
		size = new Dimension();
	}

	/**
	 * 自身が保持しているオントロジオブジェクトを返す
	 * @return HozoOntologyObject オントロジオブジェクト
	 */
	protected HozoOntologyObject getOntologyObject(){
		return obj;
	}

	/**
	 * 継承情報を保持するか
	 * @return boolean
	 */
	protected boolean includesInherit(){
		return includesInherit;
	}

	/**
	 * 指定オブジェクトを表す NodeDrawer を得る
	 * @param obj HozoOntologyObject NodeDrawer を得たいオントロジオブジェクト
	 * @return NodeDrawer 指定オブジェクトを表す NodeDrawer
	 */
	public NodeDrawer findNodeDrawer(HozoOntologyObject obj){
		//自分自身のチェック
		boolean isMe = isMyObject(obj);
		if(isMe) return this;

		//子にいるかを調べる
		if(isOpen()){
			// Only open nodes are searched, so an object under a closed node is not found and null
			// comes back.
			Iterator i = getChildren().iterator();
			while(i.hasNext()){
				NodeDrawer child = (NodeDrawer)i.next();
				NodeDrawer ret = child.findNodeDrawer(obj);
				if(ret != null) return ret;
			}
		}

		//なければ自分にも子にもないはず
		return null;
	}

	/**
	 * メンバのオブジェクトと指定オブジェクトが一致するかを比較する
	 * @param obj HozoOntologyObject 比較対象オントロジオブジェクト
	 * @return boolean 比較結果
	 */
	protected abstract boolean isMyObject(HozoOntologyObject obj);

	/**
	 * このノードがオブジェクトを利用している場合、接続点となる中心点を返す.
	 * @return Point 接続点を返す
	 */
	public abstract Point getNodeCenterPoint();

	/**
	 * このノードが表すオントロジオブジェクト関連情報を取得する
	 * @return List このノード及び子ノードの関連を表す objectRelationList
	 */
	public List<Relation> getRelations() {
		// Collects relations from this node and its direct children only; a child's own
		// getRelations(List) decides whether deeper nodes are added.
		List<Relation> ret = new ArrayList();
		ret = getRelations(ret);
		for (NodeDrawer drawer : getChildren()) {
			ret = drawer.getRelations(ret);
		}
		return ret;
	}

	/**
	 * このノードが表すオントロジオブジェクト関連情報を取得してリスト格納する
	 * @return objectRelationList
	 */
	protected abstract List<Relation> getRelations(List<Relation>objectRelationList);

	/**
	 * 指定位置にあるノード描画オブジェクトを返す.
	 * @param absolutePoint Point 探索ポイント
	 * @param isLink boolean
	 * @return NodeDrawer ノード描画オブジェクト
	 */
	public NodeDrawer getDrawerByPoint(Point absolutePoint, boolean isLink){
		boolean contain = contains(absolutePoint, isLink);
		if(contain) return this;

		//子ノードを持たないならば今自分がメンバでなければあり得ない.
		if(!isOpen()) return null;

		//子ノードを探す
		Iterator i = children.iterator();
		while(i.hasNext()){
			NodeDrawer drawer = (NodeDrawer)i.next();
			NodeDrawer ret = drawer.getDrawerByPoint(absolutePoint, isLink);
			if(ret != null) return ret;
		}
		return null;
	}

	/**
	 * 継承されたスロット情報の全スロット接続を圧縮する
	 * @param inherits List
	 * @return List
	 */
	protected List<Slot> getInheritSlot(List<Slot> inherits) {
		List<Slot> slots = new ArrayList<Slot>();

		//継承されたスロットの中から親を持っているものは上位スロットの重複の可能性あり
		Iterator<Slot> it = inherits.iterator();
		// Keeps a slot only if no slot in the list reports it as an ancestor slot, so overlapping
		// inherited slots collapse into fewer entries. The check is O(n²) and includes comparing
		// each slot with itself.
		while (it.hasNext()) {
			Slot inherit = it.next();
			boolean add = true;
			Iterator it2 = inherits.iterator();
			while (it2.hasNext()) {
				Slot inherit2 = (Slot) it2.next();
				if (inherit2.isAncestorSlot(inherit)) {
					add = false;
					break;
				}
			}
			if (add) {
				slots.add(inherit);
			}
		}
		return slots;
	}

	/**
	 * 戻り値は自身が現在所有する大きさ情報である.
	 *
	 * @param g Graphics2D
	 * @param basePoint Point 描画の基準点
	 * @return Dimension 自身が使用した描画領域の大きさ
	 */
	public Dimension paint(Graphics2D g, Point basePoint){
		Dimension ret = new Dimension();

		//自分自身を描画する. サイズも確定.
		Dimension size = paintMyself(g, basePoint);
		ret.setSize(size);

		//自分の次の描画ポイント.(子の描画開始ポイント)
		if(isOpen()){
			Point myBasePoint = new Point(basePoint.x, basePoint.y + size.height);
			//子の描画の基準点
			Point childBasePoint = new Point(myBasePoint);

			//子の描画
			Iterator i = getChildren().iterator();
			while(i.hasNext()){
				NodeDrawer drawer = (NodeDrawer)i.next();


				//子ノードとの間の線を引く.
				int drawSize = childBasePoint.y - myBasePoint.y;
				drawSize -= 1;//テキストエンドを壊さないため
				linkMargin = drawer.drawLink(g, myBasePoint, drawSize);

				// Each child is indented by the branch width its drawLink returned; the total
				// width is the widest child plus that indent.
				childBasePoint.x = basePoint.x + linkMargin;

				//描画
				Dimension childSize = drawer.paint(g, childBasePoint);
				//描画結果を統計
				ret.height += childSize.height;
				//次の描画位置の計算
				childBasePoint.y += childSize.height;

				if(childSize.width + linkMargin > ret.width)
					ret.width = childSize.width + linkMargin;
			}
		}

		// The stored size covers this node and every visible descendant, not just paintMyself's
		// area.
		setSize(ret);

		return ret;
	}

	/**
	 * 親ノードと同じオントロジオブジェクトを使用するかを調べる
	 * @param parents List 親スロットのリスト
	 * @param target Slot
	 * @return boolean true:使用している かつ 自身が一番上ではない
	 */
	protected boolean isRecurse(Concept baseConcept, List<Slot> parents,
			Slot target){
		// True when target is already among the parent slots, when one of its concepts is
		// baseConcept or a concept for which baseConcept.isAncestorConcept is true, or when one of
		// its concepts has isAncestorConcept true for, or equals, a concept of a parent slot. Null
		// concepts are skipped.
		boolean ret = false;
		if(parents != null){
			ret = parents.contains(target);
			if(ret) return true;
		}

		//接続しているオントロジオブジェクトを取得
		List<Concept>concepts = target.getConstraintByConceptList();
		Iterator ic = concepts.iterator();
		while(ic.hasNext()){
			Concept concept = (Concept)ic.next();
			if(concept == null){
				//接続ノードがないのでここでも無処理
				continue;
			}
			if(baseConcept.isAncestorConcept(concept) ||
					baseConcept.equals(concept)){
				return true;
			}
			if(parents != null){
				Iterator ip = parents.iterator();
				while(ip.hasNext()){
					Slot p = (Slot)ip.next();
					List<Concept>upperCons = p.getConstraintByConceptList();
					Iterator ipc = upperCons.iterator();
					while(ipc.hasNext()){
						Concept upperCon = (Concept)ipc.next();
						if(upperCon == null) continue;
						if(concept.isAncestorConcept(upperCon) ||
								upperCon.equals(concept)){
							ret = true;
							// Only leaves the innermost loop; the other loops run on, and ret
							// stays true.
							break;
						}
					}
				}
			}
		}

		return ret;
	}

	public abstract Rectangle getLinkRectangle();

	/**
	 * 親ノードへの接続描画を行う.
	 * 子から親へ線を延ばすプログラム構造のため
	 * それぞれのスタイルの接続図を描く必要がある.
	 *
	 * @param g Graphics2D
	 * @param basePosition Point 親ノードの先頭位置
	 * @param drawSize int 親ノードの大きさ
	 * @return int 構築するブランチの幅
	 */
	protected abstract int drawLink(Graphics2D g, Point basePosition, int
		drawSize);

	/**
	 * 自身及び自身の子を配置し、使用する面積を持つ Dimension を返す.
	 * @param g Graphics2D
	 * @param basePoint Point 描画の基準点
	 * @return Dimension 自身が使用した描画領域の大きさ
	 */
	protected abstract Dimension paintMyself(Graphics2D g, Point basePoint);

	/**
	 * 指定位置にあるオントロジオブジェクトかを調べる.
	 * @param absolutePoint Point 調べるポイント
	 * @param isLink boolean
	 * @return boolean 当たり判定
	 */
	protected boolean contains(Point absolutePoint, boolean isLink){
		// A link rectangle is tried first when isLink is set; with no rectangle the node's own
		// area decides.
		if(isLink){
			Rectangle rect = getLinkRectangle();
			if(rect != null) return rect.contains(absolutePoint);
		}
		return contains(absolutePoint);
	}

	/**
	 * 指定位置にあるオントロジオブジェクトかを調べる.
	 * @param absolutePoint Point 調べるポイント
	 * @return boolean 当たり判定
	 */
	protected abstract boolean contains(Point absolutePoint);

	/**
	 * 自身が所有する描画エリアの大きさを取得する.
	 * @return Dimension 描画に使用した大きさ。
	 */
	public Dimension getSize(){
		return size;
	}

	protected void setSize(Dimension d){
		size.setSize(d);
	}

	protected void setSize(int width, int height){
		size.width = width;
		size.height = height;
	}

	/**
	 * 再帰スロットか判定する
	 * @return boolean 再帰スロットである場合 true
	 */
	protected boolean isRecurse(){
		return isRecurse;
	}

	protected List<NodeDrawer> getChildren(){
		// Lazily created so callers never see a null list.
		if(children == null) children = new ArrayList<NodeDrawer>();
		return children;
	}


	/**
	 * このドローワと子に対し開閉を一括で設定する
	 * @param isOpen boolean 開くなら true
	 */
	public void setAllOpen(boolean isOpen){
		// Only this node and its direct children change; grandchildren keep their state.
		this.setOpen(isOpen);
		Iterator i = children.iterator();
		while(i.hasNext()){
			NodeDrawer child = (NodeDrawer)i.next();
			child.setOpen(isOpen);
		}
	}

	/**
	 * このドローワに対し開閉を設定する
	 * @param isOpen boolean
	 */
	public void setOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}


	/**
	 * ノードを開いて表示しているか
	 * @return boolean true:開いており子が表示されているなら。
	 */
	public boolean isOpen() {
		//子を持たないときは常に開いている
		if(!hasChildren()) return true;

		return isOpen;
	}

	/**
	 * 子を持っているか
	 * @return boolean 子を持つ場合 true
	 */
	public boolean hasChildren(){
		if(getChildren().size() == 0) return false;
		return true;
	}

	protected Font getFont() {
		return font;
	}

	/* ここからアプリI/F */
	/**
	 * 自身と自身の子、すべての選択を解除する
	 */
	public void cancelAllSelect(){
		setSelected(false);
		Iterator i = getChildren().iterator();
		while(i.hasNext()){
			NodeDrawer child = (NodeDrawer)i.next();
			child.cancelAllSelect();
		}
	}

	public void setSelected(boolean value) {
		this.isSelected = value;
	}

	/**
	 * 自身が選択状態か
	 * @return boolean 選択状態である場合 true
	 */
	public boolean isSelected() {
		return isSelected;
	}
}
