/*
 * Renders a concept's tree of NodeDrawer nodes and its relation links into an off-screen ARGB
 * image, shows that image in a Swing panel and can export it as PNG. setConcept builds the drawer
 * tree through NodeDrawerFactory and calls paint(Concept). paint(Concept) takes a canvas size from
 * the preferred size, then draws nodes, then relation links, then nodes again, and redraws until
 * the canvas matches the size the drawing produced. imageWidth and imageHeight carry that size
 * between passes and only grow until update or updateDrawer resets them. Mouse clicks change
 * selection and open state on the drawer tree and then call update, and registered listeners are
 * told about each finished redraw.
 */
package jp.bralelor.oat;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import jp.bralelor.core.Concept;
import jp.bralelor.core.HozoOntologyObject;
import jp.bralelor.core.RConceptRelation;
import jp.bralelor.core.RSlotRelation;
import jp.bralelor.core.Relation;
import jp.bralelor.core.Slot;

public class ConceptGraphPanel extends JPanel {

	private static final long serialVersionUID = -424597225621681418L;

	// --------------------
	// MEMBER VARIABLES

	private Concept selectedConcept;
	/**
	 * Root of the node tree for selectedConcept; it is rebuilt by updateDrawer and searched by the
	 * selection, lookup and link methods.
	 */
	private NodeDrawer drawer;

	private static int MARGIN_X = 15;
	private static int MARGIN_Y = 15;
	/**
	 * Horizontal gap between the right edge of the whole node tree and each relation box.
	 */
	private static int RELATION_MARGIN = 50;
	private static int LINK_RECT_SIZE = 7;
	private static int MARGIN_LINK = 3;
	private static int link_font_margin = 8;
	private static Color COLOR_LINK = new Color(0, 150, 0);
	private static final int IMAGE_MAX_WIDTH = 2000;
	private static final int IMAGE_MAX_HEIGHT = 100000;
	private static final int VIEW_IMAGE_MAX_WIDTH = 1000;
	private static final int VIEW_IMAGE_MAX_HEIGHT = 20000;
	/**
	 * Size of the drawn content, kept as a running maximum across drawing passes and reset to zero
	 * before a full redraw so the image can shrink after nodes close.
	 */
	private int imageWidth = 0;
	private int imageHeight = 0;
	private boolean includeInherit;

	/**
	 * Last image produced by paint(Concept); paint(Graphics) only copies it onto the panel.
	 */
	private BufferedImage offImg;

	/**
	 * When true, the first paint after a new drawer tree closes the subtree under each child of
	 * the root.
	 */
	private boolean defaultClose;
	/**
	 * Set by updateDrawer and cleared by the first paint(Image) that follows, so the default
	 * closing happens once per new tree.
	 */
	private boolean updated;
	/**
	 * Node under the last left click, or null when the click hit empty space; read by
	 * getSelectedSlot and getSelectedConstaintConcept.
	 */
	private NodeDrawer selectedNode;
	
	private List<ConceptGraphPanelUpdateListener> listeners = new ArrayList<ConceptGraphPanelUpdateListener>();

	// --------------------
	// CONSTRUCTORS

	public ConceptGraphPanel() {

		this(false, true);
	}

	public ConceptGraphPanel(boolean includeInherit, boolean defaultClose) {
		setBackground(Color.white);
		setPreferredSize(new Dimension(300, 400));

		this.includeInherit = includeInherit;
		this.defaultClose = defaultClose;

		// Right clicks only open the menu and leave the selection alone. Left clicks reset the
		// selection, and a double click either follows a slot link to its related concept or
		// toggles the node's open state. Every left click ends in update.
		addMouseListener(new MouseAdapter() {

			public void mouseClicked(MouseEvent e) {

				if (drawer == null) {
					return;
				}

				NodeDrawer clickedNode = drawer.getDrawerByPoint(e.getPoint(),
						false);

				if (SwingUtilities.isRightMouseButton(e)) {
					
					popupRightClickMenu(e, clickedNode);
					return;
				}

				drawer.cancelAllSelect();
				selectedNode = clickedNode;

				if (clickedNode != null) {

					if (e.getClickCount() > 1) {

						// The second lookup with true hits only the link part of a node; a
						// SlotDrawer there means navigation instead of toggling.
						NodeDrawer linkNode = drawer.getDrawerByPoint(e
								.getPoint(), true);
						if (linkNode != null && linkNode instanceof SlotDrawer) {

							SlotDrawer slotDrawer = (SlotDrawer) linkNode;
							setConcept(slotDrawer.getRelatedConcept());
							doubleClickEvent(e);

						} else {

							boolean open = clickedNode.isOpen();
							clickedNode.setOpen(!open);
							clickedNode.setSelected(true);
						}

					} else {

						clickedNode.setSelected(true);
					}
				}
				update();
			}
		});
	}

	
	public Slot getSelectedSlot() {
		
		if (selectedNode != null && selectedNode.getOntologyObject() instanceof Slot){
			return (Slot)selectedNode.getOntologyObject();
		}else{
			return null;
		}
	}

	
	public void setSelectedSlot(Slot slot) {
		
		// Needs a drawer tree, so setConcept must have run first; the slot is matched by identity.
		NodeDrawer d = getNodeDrawerFromHozoObject(slot, drawer);
		
		if (d == null){
			
			return;
		}
		
		drawer.cancelAllSelect();
		d.setSelected(true);
		
		// 選択したノードまでの親ノードを全て開く
		NodeDrawer parent = null;
		// Walks from the found node up to the root, opening each ancestor so the selected node
		// becomes visible; the loop ends once the root is opened, or at once when the slot is the
		// root itself because no parent is found.
		while (parent != drawer){
			
			parent = getParentNodeDrawer(d);
			
			if (parent == null){
				
				break;
			}
			parent.setOpen(true);
			d = parent;
		}
		
		update();
	}

	
	private NodeDrawer getParentNodeDrawer(NodeDrawer d) {
		
		return getParentNodeDrawer(this.drawer, d);
	}

	
	/**
	 * Depth-first search that first checks the direct children of base by identity and then
	 * recurses; returns null when d is not below base, including when d is base.
	 */
	private NodeDrawer getParentNodeDrawer(NodeDrawer base, NodeDrawer d) {
		
		NodeDrawer ret = null;
		
		for (NodeDrawer child: base.getChildren()){
			if (child == d){
				return base;
			}
		}
		for (NodeDrawer child: base.getChildren()){
			ret = getParentNodeDrawer(child, d);
			if (ret != null){
				break;
			}
		}
		return ret;
	}
	
	
	public void addUpdateListener(ConceptGraphPanelUpdateListener listener) {
		
		// Null and duplicate listeners are ignored, so each listener is notified once per finished
		// redraw.
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	
	public boolean removeUpdateListener(ConceptGraphPanelUpdateListener listener) {
		
		if (listener != null) {
			return listeners.remove(listener);
		}
		return false;
	}

	
	/**
	 * リスナーのリストをクリアする
	 */
	public void cleanUpdateListener() {
		listeners.clear();
	}

	/**
	 * HozoOntologyObject をもとに NodeDrawer を再帰的に探索する。
	 * 見つかったときはそれを返す。
	 * 見つからない場合は null を返す。
	 * @param obj 検索対象の object
	 * @param drawer 検索の根 NodeDrawer
	 * @return 探索結果の NodeDrawer
	 */
	private NodeDrawer getNodeDrawerFromHozoObject(HozoOntologyObject obj, NodeDrawer drawer){
		
		// Compared by identity, so an equal but distinct object is not found; each node is checked
		// before its children.
		if (drawer.getOntologyObject() == obj){
			return drawer;
		}
		
		for (NodeDrawer node: drawer.getChildren()){
			NodeDrawer d = getNodeDrawerFromHozoObject(obj, node);
			if (d != null){
				return d;
			}
		}
		
		return null;
	}
	
	/**
	 * <p>Get the <code>Constraint-Concept</code> object which is selected by mouse.
	 * @return the Constraint-Concept Object  which is selected  by mouse.
	 */
	public Concept getSelectedConstaintConcept() {
		
		if (selectedNode != null && selectedNode.getOntologyObject() instanceof Concept){
			return (Concept)selectedNode.getOntologyObject();
		}else{
			return null;
		}
	}
	
	/**
	 * 右クリックのイベントを処理
	 * @param e イベントオブジェクト
	 * @param drawer 入力ポイントに対応する NodeDrawer
	 */
	private void popupRightClickMenu(MouseEvent e, NodeDrawer drawer){
		
		if (drawer == null){
			return;
		}
		
		JPopupMenu menu = new JPopupMenu();
		
		// The item is disabled for leaves; for other nodes it opens or closes the whole subtree
		// based on this node's current open state.
		boolean hasChildren = drawer.hasChildren();
		boolean isOpen = drawer.isOpen();
		
		JMenuItem openItem;
		if (isOpen) {
			openItem = new JMenuItem("ノードを全て閉じる");
		} else {
			openItem = new JMenuItem("ノードを全て開く");
		}
		openItem.addActionListener(new MenuItemActionListener(drawer) {

			public void actionPerformed(ActionEvent e) {
				
				NodeDrawer drawer = getDrawer();
				drawer.setAllOpen(!drawer.isOpen());
				update();
			}
		});
		openItem.setEnabled(hasChildren);
		
		menu.add(openItem);
		
		menu.show(e.getComponent(), e.getX(), e.getY());
		
		
		
	}	
	
	/**
	 * Carries the clicked node into the anonymous menu listener, which reads it back through
	 * getDrawer when the item fires.
	 */
	private abstract class MenuItemActionListener implements ActionListener{
		
		private NodeDrawer drawer;		
		
		public MenuItemActionListener(NodeDrawer drawer) {
			
			super();
			this.drawer = drawer;
		}
		
		protected NodeDrawer getDrawer(){
			
			return drawer;
		}
	}
	
	/**
	 * ノードを書き直す
	 */
	public void update(){
		
		// Sizes are reset so a tree that has been closed can produce a smaller image; with no
		// concept nothing is drawn.
		imageWidth = 0;
		imageHeight = 0;
		paint(selectedConcept);
	}
	
	/**
	 * <p>Set the Concept object and repaint this window. 
	 *  This method must set the <code>Concept</code> object firstly.
	 * @param con
	 */
	public void setConcept(Concept con) {

		// The tree is rebuilt only for a different concept, compared by identity; for the same one
		// only repaint runs. With null, updateDrawer keeps the previous drawer and paint returns
		// without drawing.
		if (this.selectedConcept != con) {
			this.selectedConcept = con;
			updateDrawer();
			paint(selectedConcept);
		}

		this.repaint();
	}
	
	/**
	 * Closes the subtree under each child of the root, while the root's own open state stays as it
	 * is.
	 */
	private void closeDefaultNode(NodeDrawer drawer) {
		
		for(NodeDrawer child:drawer.getChildren()){
			child.setAllOpen(false);
		}
	}
	
	
	/**
	 * <p>Get the <code>Concept</code> which is selected.
	 * 
	 * @return the selected <code>Concept</code>.
	 */
	public Concept getConcept() {

		return selectedConcept;
	}

	/**
	 * NodeDrawer を作成して, フィールド drawer に設定する
	 * 
	 * @return
	 */
	private NodeDrawer updateDrawer() {

		imageWidth = 0;
		imageHeight = 0;
		
		// The shared factory instance is reinitialised with the current inherit flag before each
		// build.
		if (selectedConcept != null) {			
			NodeDrawerFactory.initInstance(this.includeInherit);
			drawer = NodeDrawerFactory.instance.createDrawer(selectedConcept);
		}
		updated = true;

		return drawer;
	}

	/**
	 * 継承スロットを含めるかどうか
	 * 
	 * @param value
	 */
	public void setIncludeInherit(boolean value) {

		if (includeInherit != value) {

			includeInherit = value;
			// Only the drawer tree is rebuilt here and nothing is redrawn, so update is needed for
			// the change to appear.
			updateDrawer();
		}
	}

	/**
	 * 継承スロットを含めるかどうかを返す
	 * 
	 * @return
	 */
	public boolean includesInherit() {

		return includeInherit;
	}

	/**
	 * <p>Clean up the selected concept and reset the preferred size.
	 *
	 */
	public void clean() {
		
		// The drawer tree and offImg are kept, so paint(Graphics) still shows the last image until
		// another concept is drawn.
		selectedConcept = null;
		setPreferredSize(new Dimension(300, 400));
	}

	// --------------------
	// PAINT METHODS

	public void paint(Graphics g) {
		
		// Replaces JPanel painting: nothing is drawn until an image exists, and the whole panel is
		// filled white first so area outside the image is cleared.
		if (offImg != null) {
			
			g.setColor(Color.white);
			g.fillRect(0, 0, this.getSize().width, this.getSize().height);
			g.drawImage(offImg, 0, 0, null);
		}
	}
	
	private void paint(Concept con) {

		if (con == null) {
			return;
		}

		// Every caller passes selectedConcept, so this only schedules a repaint.
		setConcept(con);
		// The canvas is sized from the current preferred size. It is null when that size exceeds
		// 2000 by 100000 or memory runs out, and then no listener is notified.
		offImg = createNewCanvas();

		if (offImg == null) {
			return;
		}

		paint((Image) offImg);
		setSize(getPreferredSize());

		// Drawing may have enlarged the preferred size. If the canvas no longer matches, the whole
		// paint runs again on a canvas of the new size, and listeners are notified after the
		// nested pass as well as this one.
		if (offImg.getWidth() != getPreferredSize().width
				|| offImg.getHeight() != getPreferredSize().height) {

			paint(con);
		}
		
		for (ConceptGraphPanelUpdateListener listener : listeners){
			
			listener.updated(this);
		}
	}

	private void paint(Image image) {

		Graphics2D g = (Graphics2D) image.getGraphics();

		/* 次の部分は更新時にノードを全て閉じるときに使用 */ 
		if (updated && defaultClose) {

			updated = false;
			closeDefaultNode(drawer);
		}
		/* ここまで */

		drawNodes(g);

		// Only RConceptRelation entries are drawn; other relation kinds are skipped.
		List<Relation> relations = drawer.getRelations();
		for (Relation relation : relations) {

			if (relation instanceof RConceptRelation) {

				paintRCLink((RConceptRelation) relation, g);
			}
		}

		// Drawn again so the nodes cover the link lines that end at their centers.
		drawNodes(g);
	}

	/**
	 * パネルへの描画(関係) リレーションに対応するリンク群とボックスを描く
	 * 
	 * @param relation
	 * @param g2
	 */
	private void paintRCLink(RConceptRelation relation, Graphics2D g2) {

		if (relation != null && relation.getSlotRelationList().size() > 0) {

			List<RSlotRelation> slotRelationList = relation
					.getSlotRelationList();

			// Slot relations without a relation slot are skipped here, and slots with no drawer in
			// the tree are dropped below.
			List<Slot> slotList = new ArrayList<Slot>();

			for (int i = 0; i < slotRelationList.size(); i++) {

				RSlotRelation slotRelation = slotRelationList
						.get(i);
				if (slotRelation.getRelationSlot() != null) {
					slotList.add(slotRelation.getRelationSlot());
				}
			}

			List<NodeDrawer> linkedDrawers = new ArrayList<NodeDrawer>();
			for (Slot tmpSlot : slotList) {

				NodeDrawer slotGobj = drawer.findNodeDrawer(tmpSlot);
				if (slotGobj != null) {
					linkedDrawers.add(slotGobj);
				}
			}

			// A link group is drawn only when at least two of its slots are in the tree.
			if (linkedDrawers != null && linkedDrawers.size() > 1) {
				// リレーションリンクを描く

				Point middlePoint = calcMiddlePoint(linkedDrawers);
				// The box sits RELATION_MARGIN to the right of the whole tree, at the average
				// height of the linked node centers. For a tree 200 wide it is at x 250, and each
				// line ends at 250 + 7 / 2 = 253.
				int relationXMargin = drawer.getSize().width + RELATION_MARGIN;
				int relationYPoint = middlePoint.y;

				for (int i = 0; i < linkedDrawers.size(); i++) {

					NodeDrawer linkedDrawer = linkedDrawers.get(i);
					Point cp = linkedDrawer.getNodeCenterPoint();

					int nodeX = cp.x;
					int nodeY = cp.y;
					int connectX = relationXMargin + LINK_RECT_SIZE / 2;
					int connectY = relationYPoint + LINK_RECT_SIZE / 2;
					g2.setColor(COLOR_LINK);
					g2.drawLine(nodeX, nodeY, connectX, connectY);

					if (slotRelationList.size() > 0
							&& slotRelationList.size() > i) {

						RSlotRelation tempSlotRel = relation
								.getRSlotRelation(i);

						if (tempSlotRel == null) {
							continue;
						}
						g2.setColor(Color.BLUE);
						// Labels go three quarters of the way from the node toward the box; for
						// example, nodeX 20 and connectX 120 give x 95. When the node is not above
						// the box, the label is moved down by link_font_margin.
						if (nodeY < connectY) {

							g2
									.drawString(
											tempSlotRel.getRSRelationLabel(),
											nodeX + (connectX - nodeX) * 3 / 4,
											nodeY + (connectY - nodeY) * 3 / 4);
						} else {
							g2.drawString(tempSlotRel.getRSRelationLabel(),
									nodeX + (connectX - nodeX) * 3 / 4, nodeY
											+ (connectY - nodeY) * 3 / 4
											+ link_font_margin);

						}
					}
				}

				// 四角( [ ] ) を描く
				g2.setColor(COLOR_LINK);
				g2.drawRect(relationXMargin, relationYPoint, LINK_RECT_SIZE,
						LINK_RECT_SIZE);
				// relation の名前（label）を描く
				Font f = new Font("Dialog", Font.PLAIN, 12);
				g2.setFont(f);
				g2.drawString(relation.getLabel(), relationXMargin
						+ LINK_RECT_SIZE + MARGIN_LINK, relationYPoint
						+ LINK_RECT_SIZE);

				// The relation label can extend past the tree, so the image width grows to cover
				// the box, the gap, the text and a right margin.
				FontMetrics fm = g2.getFontMetrics(f);
				int tmpMX = relationXMargin + LINK_RECT_SIZE + MARGIN_LINK
						+ fm.stringWidth(relation.getLabel()) + MARGIN_X;
				if (imageWidth < tmpMX) {
					imageWidth = tmpMX;
				}
				setPreferredSize(new Dimension(imageWidth, imageHeight));
			}
		}
	}

	/**
	 * ノード群の中心点を計算して返す
	 */
	private Point calcMiddlePoint(List<NodeDrawer> drawers) {

		// The default is used only for an empty list; otherwise the result is the integer average
		// of the node centers, for example centers at y 40 and 81 give 60.
		Point rtnPoint = new Point(MARGIN_X + RELATION_MARGIN, MARGIN_Y);

		int nx = 0;
		int ny = 0;
		int n = drawers.size();

		for (NodeDrawer drawer : drawers) {

			Point pp = drawer.getNodeCenterPoint();
			nx += pp.x;
			ny += pp.y;
		}

		if (n != 0) {

			rtnPoint = new Point(nx / n, ny / n);
		}

		return rtnPoint;
	}

	public File outPutImage(Concept con, File directory) {

		return this.outPutImage(con, directory, true);
	}

	/**
	 * In directory mode the file name is the concept label with slashes replaced by underscores.
	 * Otherwise path is a file whose last extension is stripped: out/graph.v1.png gives graph.v1
	 * in out, and a name whose only dot is its first character keeps it.
	 */
	public File outPutImage(Concept con, File path, boolean isDirectory) {

		File ret = null;
		String output_filename;

		if (isDirectory) {
			
			output_filename = con.getLabel().replaceAll("/", "_");
			
		} else {

			output_filename = path.getName();
			int extIndex = output_filename.lastIndexOf('.');
			if (extIndex > 0) {

				output_filename = output_filename.substring(0, extIndex);
			}

			path = path.getParentFile();
		}

		// imageWidth and imageHeight then hold the size of the last drawing of this concept; the
		// export is refused with null when they exceed 1000 by 20000.
		this.setConcept(con);

		if (this.imageWidth > ConceptGraphPanel.VIEW_IMAGE_MAX_WIDTH
				|| this.imageHeight > ConceptGraphPanel.VIEW_IMAGE_MAX_HEIGHT) {
			return null;
		}
		this.setPreferredSize(new Dimension(this.imageWidth, this.imageHeight));
		this.setSize(new Dimension(this.imageWidth, this.imageHeight));

		// When the canvas is null, a text file with the same base name is written instead of the
		// image.
		BufferedImage map = createNewCanvas();
		if (map == null) {
			try {
				File error_log = new File(path, output_filename + ".txt");
				PrintWriter pw = new PrintWriter(error_log);
				pw.println("エラー：サイズが大きすぎるため画像が生成できませんでした:::"
						+ con.getLabel());

				pw.close();
			} catch (Exception e2) {
				e2.printStackTrace();
				System.out.println("ERORR..." + e2.toString());
			}
			return null;
		}

		// The export canvas gets its own drawing pass; drawing may grow the sizes further, but the
		// canvas keeps the size it was created with.
		paint(map);

		try {
			// Returns the written PNG, or null when writing fails.
			ret = new File(path, output_filename + ".png");

			ImageIO.write(map, "png", ret);
			System.out.println("...OK");
		} catch (Exception e) {
			ret = null;
			e.printStackTrace();
			System.out.println("ERORR..." + e.toString());
		}

		return ret;
	}

	public List<NodeDrawer> getNodeDrawers() {

		// Lists the whole tree depth-first, each node before its children, starting at the root.
		return this.getNodeDrawers(new ArrayList(), drawer);
	}

	private List<NodeDrawer> getNodeDrawers(List<NodeDrawer> list,
			NodeDrawer node) {

		list.add(node);

		for (NodeDrawer child : node.getChildren()) {

			list = this.getNodeDrawers(list, child);
		}

		return list;
	}

	/**
	 * 新しいキャンバスを生成して返す
	 */
	private BufferedImage createNewCanvas() {

		BufferedImage map = null;

		try {
			Dimension d = this.getPreferredSize();

			// Oversized requests set the preferred size to 1 by 1 and return null, so callers skip
			// drawing; an OutOfMemoryError while allocating is caught and also gives null.
			if (d.width > ConceptGraphPanel.IMAGE_MAX_WIDTH
					|| d.height > ConceptGraphPanel.IMAGE_MAX_HEIGHT) {

				this.setPreferredSize(new Dimension(1, 1));
				return null;
			}

			// ARGB pixels start fully transparent, so areas nothing draws on stay transparent in
			// an exported PNG.
			int imageType = BufferedImage.TYPE_INT_ARGB;
			map = new BufferedImage(d.width, d.height, imageType);
			return map;
		} catch (OutOfMemoryError e) {
			System.out.println("ERORR..." + e.toString());
			e.printStackTrace();
		}

		return null;
	}

	private void drawNodes(Graphics2D g) {

		// Lazily builds the tree with the factory instance as last initialised, without reading
		// includeInherit again.
		if (drawer == null) {

			drawer = NodeDrawerFactory.instance.createDrawer(selectedConcept);
		}

		// The tree is drawn at the margin offset, and the size keeps margins on both sides: a 300
		// by 200 tree needs 330 by 230. The size never drops below what earlier passes produced.
		Dimension d = drawer.paint(g, new Point(MARGIN_X, MARGIN_Y));
		// パネルサイズの変更
		int maxWidth = d.width + MARGIN_X * 2;
		int maxHeight = d.height + MARGIN_Y * 2;

		imageWidth = maxWidth > imageWidth ? maxWidth : imageWidth;
		imageHeight = maxHeight > imageHeight ? maxHeight : imageHeight;

		this.setPreferredSize(new Dimension(imageWidth, imageHeight));
	}
	
	
	/**
	 * Empty hook run after a double click has followed a slot link to its related concept;
	 * subclasses can override it.
	 */
	public void doubleClickEvent(MouseEvent e) {
		
		
	}
}
