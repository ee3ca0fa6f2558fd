/*
 * Holds the polling and event-thread helpers every GUI test here relies on. Windows are found by
 * polling Window.getWindows, components by a depth-first search of a container's children, and
 * buttons by their exact text. click waits for its action on the event thread. clickLater and
 * answer share the work of a modal window: the first posts the press that opens it, the second
 * waits for its option pane and sets the answer, which closes it.
 */
package View;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Finds the program's windows and presses their buttons on the event thread, so that tests can
 * drive modal dialogs whose constructors block.
 */
public class GuiTestSupport {

  /** Runs r on the event thread and waits for it. */
  public static void onEdt(Runnable r) throws Exception {
    // Runs in place on the event thread, because invokeAndWait called there throws an Error.
    if (SwingUtilities.isEventDispatchThread()) {
      r.run();
    } else {
      SwingUtilities.invokeAndWait(r);
    }
  }

  /** Waits up to ten seconds for a showing window that matches. */
  public static <T extends Window> T waitForWindow(Class<T> type, Predicate<T> match) throws Exception {
    // 200 rounds of 50 ms make the ten seconds, and the first match in Window.getWindows order
    // wins.
    for (int i = 0; i < 200; i++) {
      for (Window w : Window.getWindows()) {
        if (type.isInstance(w) && w.isShowing() && match.test(type.cast(w))) {
          return type.cast(w);
        }
      }
      Thread.sleep(50);
    }
    throw new AssertionError("no window of " + type.getSimpleName());
  }

  /** The first component of that type below c that matches. */
  public static <T extends Component> T find(Container c, Class<T> type, Predicate<T> match) {
    // Depth first, so a match inside an earlier child wins over a later sibling; returns null when
    // nothing matches.
    for (Component child : c.getComponents()) {
      if (type.isInstance(child) && match.test(type.cast(child))) {
        return type.cast(child);
      }
      if (child instanceof Container) {
        T found = find((Container) child, type, match);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** Presses the button with that text in the window, on the event thread. */
  public static void click(Window w, String text) throws Exception {
    AbstractButton b = find(w, AbstractButton.class, x -> text.equals(x.getText()));
    if (b == null) {
      throw new AssertionError("no button " + text);
    }
    onEdt(b::doClick);
  }

  /** Presses the button later, without waiting: for buttons that open a modal window. */
  public static void clickLater(Window w, String text) {
    // The lookup also runs on the event thread, so a missing button throws there rather than in
    // the test.
    SwingUtilities.invokeLater(() -> find(w, AbstractButton.class, b -> text.equals(b.getText())).doClick());
  }

  /** Waits for a showing option pane and chooses its answer number index (0 is the first). */
  public static void answer(int index) throws Exception {
    Window w = waitForWindow(Window.class, x -> find(x, JOptionPane.class, p -> true) != null);
    JOptionPane pane = find(w, JOptionPane.class, p -> true);
    Object[] options = pane.getOptions();
    // A pane with its own options takes the option object, and a pane with standard buttons takes
    // the index as an Integer; setting the value closes the pane's dialog as a button press would.
    onEdt(() -> pane.setValue(options != null ? options[index] : Integer.valueOf(index)));
  }

  /** Waits until no window of that type is showing. */
  public static void waitClosed(Window w) throws Exception {
    // Returns after ten seconds even if the window still shows, without failing, so callers check
    // isShowing when it matters.
    for (int i = 0; i < 200 && w.isShowing(); i++) {
      Thread.sleep(50);
    }
  }
}
