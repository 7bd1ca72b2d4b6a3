package jp.bralelor.oat;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import jp.bralelor.core.HozoObject;
import jp.bralelor.corex.HZOntology;

/**
 * Shared steps for the OAT GUI tests: loading the test ontology, finding components, running on
 * the EDT, mouse events and modal dialogs driven from the test thread.
 */
public final class GuiTestUtil {
	/**
	 * Upper bound for every waitFor poll, so a missing window fails the test instead of hanging
	 * it.
	 */
	private static final long TIMEOUT_MILLIS = 10000;

	private GuiTestUtil() {
	}

	public static File ontologyFile() throws Exception {
		// The resource must be a plain file on the classpath; new File(URI) throws for a URI
		// inside a jar.
		return new File(GuiTestUtil.class.getResource("/oat/ontology.xml").toURI());
	}

	/** Loads the test ontology the way the sample programs do. */
	public static HZOntology loadOntology() throws Exception {
		HZOntology ont = new HZOntology();
		ont.setSource(ontologyFile().getAbsolutePath());
		ont.load();
		return ont;
	}

	public static void onEdt(final Runnable r) throws Exception {
		onEdt(new Callable<Object>() {
			public Object call() {
				r.run();
				return null;
			}
		});
	}

	/**
	 * Runs c on the EDT and waits for it. An exception from c is rethrown unchanged on the calling
	 * thread, while an Error such as a failed assertion arrives wrapped in an AssertionError. Must
	 * not be called from the EDT itself, where invokeAndWait throws.
	 */
	public static <T> T onEdt(final Callable<T> c) throws Exception {
		final AtomicReference<T> result = new AtomicReference<T>();
		final AtomicReference<Exception> error = new AtomicReference<Exception>();
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					try {
						result.set(c.call());
					} catch (Exception e) {
						error.set(e);
					}
				}
			});
		} catch (InvocationTargetException e) {
			throw new AssertionError(e.getCause());
		}
		if (error.get() != null) {
			throw error.get();
		}
		return result.get();
	}

	/** Clicks later on the EDT, for buttons that open a modal dialog. */
	public static void clickLater(final AbstractButton b) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				b.doClick();
			}
		});
	}

	public static void click(final AbstractButton b) throws Exception {
		onEdt(new Runnable() {
			public void run() {
				b.doClick();
			}
		});
	}

	/**
	 * Polls the condition on the EDT every 50 ms. It is checked at least once, and anything but
	 * TRUE, including null, means keep waiting.
	 */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + TIMEOUT_MILLIS;
		while (!Boolean.TRUE.equals(onEdt(condition))) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(50);
		}
	}

	public interface Match<T> {
		boolean matches(T t);
	}

	/** First component of the given type below root (depth first) that matches. */
	public static <T extends Component> T find(Component root, Class<T> type, Match<T> match) {
		// The root itself is checked first, so it can be the result.
		if (type.isInstance(root) && (match == null || match.matches(type.cast(root)))) {
			return type.cast(root);
		}
		// A JMenu keeps its items in a popup rather than as children, so they are taken from
		// getMenuComponents.
		Component[] children = root instanceof JMenu ? ((JMenu)root).getMenuComponents()
				: root instanceof Container ? ((Container)root).getComponents() : new Component[0];
		for (Component child : children) {
			T found = find(child, type, match);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	public static <T extends Component> T find(Component root, Class<T> type) {
		return find(root, type, null);
	}

	/** A button or menu item by its text; with showingOnly, only one on screen. */
	public static AbstractButton button(Component root, final String text, final boolean showingOnly) {
		AbstractButton b = find(root, AbstractButton.class, new Match<AbstractButton>() {
			public boolean matches(AbstractButton t) {
				return text.equals(t.getText()) && (!showingOnly || t.isShowing());
			}
		});
		// Fails here rather than returning null, so a wrong label shows up as a clear message.
		if (b == null) {
			throw new AssertionError("no button " + text);
		}
		return b;
	}

	/**
	 * Each name is searched below the previous match. A missing name, or a frame without a menu
	 * bar, makes the following searches return null rather than throw.
	 */
	public static JMenuItem menuItem(JFrame frame, String... path) {
		Component c = frame.getJMenuBar();
		for (final String name : path) {
			c = find(c, JMenuItem.class, new Match<JMenuItem>() {
				public boolean matches(JMenuItem t) {
					return name.equals(t.getText());
				}
			});
		}
		return (JMenuItem)c;
	}

	/** Runs create on the EDT and returns the frame it opened. */
	public static JFrame newFrame(final Runnable create) throws Exception {
		// The frames that existed before create ran are skipped; among the new showing frames, the
		// first in getFrames order is returned.
		final List<Frame> before = Arrays.asList(Frame.getFrames());
		onEdt(create);
		for (Frame f : Frame.getFrames()) {
			if (!before.contains(f) && f.isShowing()) {
				return (JFrame)f;
			}
		}
		throw new AssertionError("no new frame");
	}

	/** Waits for a showing window of the given type holding a component of the given type. */
	public static <W extends Window, C extends Component> W waitForWindow(final Class<W> windowType, final Class<C> content)
			throws Exception {
		final AtomicReference<W> found = new AtomicReference<W>();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				for (Window w : Window.getWindows()) {
					// The window must be showing and contain the component type; a hidden leftover
					// dialog of the same class is passed over.
					if (windowType.isInstance(w) && w.isShowing() && find(w, content) != null) {
						found.set(windowType.cast(w));
						return true;
					}
				}
				return false;
			}
		});
		return found.get();
	}

	/** Picks the file in the open file chooser and approves it. */
	public static void chooseFile(final File file) throws Exception {
		final JFileChooser chooser = find(waitForWindow(JDialog.class, JFileChooser.class), JFileChooser.class);
		onEdt(new Runnable() {
			public void run() {
				chooser.setSelectedFile(file);
				chooser.approveSelection();
			}
		});
	}

	/** Waits for a warning dialog, presses its OK button and returns the message. */
	public static String answerWarning() throws Exception {
		final JDialog dialog = waitForWindow(JDialog.class, JOptionPane.class);
		final JOptionPane pane = find(dialog, JOptionPane.class);
		String message = onEdt(new Callable<String>() {
			public String call() {
				// String.valueOf also covers a message that is not a String.
				return String.valueOf(pane.getMessage());
			}
		});
		// A plain click is enough because OK closes the dialog.
		click(button(dialog, "OK", false));
		// Waiting until the dialog is hidden keeps the next answerWarning from finding this same
		// dialog again.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !dialog.isShowing();
			}
		});
		return message;
	}

	/** Presses, releases and clicks the left button at p, with the given click count. */
	public static void mouse(final Component c, final Point p, final int clicks) throws Exception {
		onEdt(new Runnable() {
			public void run() {
				// All three events share one timestamp and click count. Only the press carries
				// BUTTON1_DOWN_MASK, as with a real release.
				long now = System.currentTimeMillis();
				c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, now, InputEvent.BUTTON1_DOWN_MASK, p.x, p.y,
						clicks, false, MouseEvent.BUTTON1));
				c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, now, 0, p.x, p.y, clicks, false,
						MouseEvent.BUTTON1));
				c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, now, 0, p.x, p.y, clicks, false,
						MouseEvent.BUTTON1));
			}
		});
	}

	public static Point center(Rectangle r) {
		// Coordinates are truncated; for example, a rectangle at x 10, width 5 gives 12.
		return new Point((int)r.getCenterX(), (int)r.getCenterY());
	}

	/** Path of the first tree node (breadth first) whose Hozo object has the label. */
	public static TreePath pathOf(ConceptTreePanel panel, String label) {
		// Breadth first, so when several nodes share a label, the shallowest one wins.
		Enumeration<?> en = panel.getRootNode().breadthFirstEnumeration();
		while (en.hasMoreElements()) {
			ConceptTreeNode node = (ConceptTreeNode)en.nextElement();
			HozoObject obj = node.getHozoObject();
			if (obj != null && label.equals(obj.getLabel())) {
				return new TreePath(node.getPath());
			}
		}
		throw new AssertionError("no node " + label);
	}

	/** Makes the node visible and clicks it with the mouse, as a user would. */
	public static void clickNode(final ConceptTreePanel panel, String label, int clicks) throws Exception {
		final TreePath path = pathOf(panel, label);
		final JTree tree = panel.getTree();
		Rectangle r = onEdt(new Callable<Rectangle>() {
			public Rectangle call() {
				// The path is expanded and scrolled before its bounds are read; getPathBounds
				// returns null for a path that is not shown.
				tree.makeVisible(path);
				tree.scrollPathToVisible(path);
				return tree.getPathBounds(path);
			}
		});
		mouse(tree, center(r), clicks);
	}

	/** Labels of a tree node's children, as shown. */
	public static String childLabels(Object treeNode) {
		javax.swing.tree.TreeNode node = (javax.swing.tree.TreeNode)treeNode;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < node.getChildCount(); i++) {
			// Uses each child's toString, which is the text the tree shows.
			sb.append(i == 0 ? "" : ",").append(node.getChildAt(i).toString());
		}
		return sb.toString();
	}
}
