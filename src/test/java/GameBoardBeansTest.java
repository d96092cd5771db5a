/*
 * Drives both board beans the way a bean container would, by calling their methods by name through
 * call, then waits for the effects that arrive later with await before asserting. Grids are passed
 * as boolean arrays and compared through text, which draws each row with '#' and '.', so a failed
 * assertion prints a readable picture. Visual tests share one static Robot, which show creates on
 * first use, and one Frame per test, which closeFrame disposes. pixel and press measure from a
 * bean's screen corner, so show must run before either is used.
 */
import static org.junit.Assert.*;
import org.junit.Test;

/**
 * One test a job of ../shared/JOBS.md, each on both beans where both offer it. The beans are called
 * by name through java.beans.Expression, as a bean container calls them.
 */
public class GameBoardBeansTest {
	/** Birth of three, survival of two and three, death of one and four, no birth of four, at the board's edges. */
	static final String[] RULES = {
		"##.......#",
		"##........",
		"..#.......",
		"..........",
		".....###..",
		".....###..",
		"..........",
		"#.#.......",
		".........#",
		"#.#.....##"};
	/** RULES one generation on: a boat, a beehive and a block, still lifes, so later generations keep it. */
	static final String[] RULES_NEXT = {
		"##........",
		"#.#.......",
		".#........",
		"......#...",
		".....#.#..",
		".....#.#..",
		"......#...",
		"..........",
		"........##",
		"........##"};
	/**
	 * Set as the foreground of every shown bean, so grid lines and live cells can be told apart
	 * from white pixels by colour.
	 */
	static final java.awt.Color FOREGROUND = new java.awt.Color(0, 0, 160);
	static java.awt.Robot robot;
	/**
	 * Assigned only by show; it stays null in tests that never put a bean on screen, which is why
	 * closeFrame checks for null.
	 */
	java.awt.Frame frame;

	@org.junit.After
	public void closeFrame() {
		if (frame != null)
			frame.dispose();
	}

	@Test
	public void showsTheGridFromTheCanvasCorner() throws Exception {
		java.awt.Canvas[] beans = show(new GameBoardBean(), new NewGameBoardBean());
		for (java.awt.Canvas bean : beans) {
			((boolean[][]) call(bean, "swapGetStatus"))[1][1] = true;
			call(bean, "swapMethod");
			// Waits until the point (45,45) inside the marked cell stops being white, then lets
			// pending events settle before sampling the edge pixel.
			await(() -> !pixel(bean, 45, 45).equals(java.awt.Color.white));
			robot.waitForIdle();
			assertEquals("raised", pixel(bean, 45, 45).darker(), pixel(bean, 59, 45));
			assertEquals(java.awt.Color.white, pixel(bean, 15, 45));
		}
		// Only GameBoardBean must paint a live cell in exactly the foreground colour.
		assertEquals(FOREGROUND, pixel(beans[0], 45, 45));
	}

	@Test
	public void pressesToggleCellsOnlyInsideTheStoppedGrid() throws Exception {
		for (java.awt.Canvas bean : show(new GameBoardBean(), new NewGameBoardBean())) {
			// The array is read once, and each await polls it, so a press must change this same
			// array in place.
			boolean[][] status = (boolean[][]) call(bean, "swapGetStatus");
			press(bean, 92, 62);
			await(() -> status[2][3]);
			assertTrue(status[2][3]);
			press(bean, 92, 62);
			await(() -> !status[2][3]);
			assertFalse(status[2][3]);

			call(bean, "setWidth", 200);
			call(bean, "setDimension", 20);
			press(bean, 192, 192);
			// Reads the status again through call instead of the old array, because the grid was
			// resized.
			await(() -> ((boolean[][]) call(bean, "swapGetStatus"))[19][19]);
			assertTrue(((boolean[][]) call(bean, "swapGetStatus"))[19][19]);

			call(bean, "setDimension", 7);
			// Per the test's name, this point falls outside the 7-cell grid, so the grid must stay
			// empty.
			press(bean, 198, 198);
			assertEquals(text(new boolean[7][7]), text(bean));

			// A rate of 60000 keeps the worker sleeping between generations, so this press lands
			// while the game runs. An empty grid stays empty under the rules, so any cell left
			// after stop came from the press.
			call(bean, "setRate", 60000);
			call(bean, "start");
			awaitWorker(bean, Thread.State.TIMED_WAITING);
			press(bean, 32, 32);
			call(bean, "stop");
			assertEquals(text(new boolean[7][7]), text(bean));
		}
	}

	@Test
	public void runsConwayGenerationsUntilStopped() throws Exception {
		for (Object bean : new Object[] {new GameBoardBean(), new NewGameBoardBean()}) {
			// With a rate of 10, generations pass quickly, but RULES_NEXT holds only still lifes,
			// so awaitGrid matches it at whatever generation it samples.
			call(bean, "setRate", 10);
			// The cast keeps the grid as a single argument; otherwise the boolean[][] would be
			// spread across the varargs as its rows.
			call(bean, "swapSetStatus", (Object) grid(RULES));
			call(bean, "start");
			awaitGrid(bean, RULES_NEXT);
			call(bean, "stop");
			awaitWorker(bean, Thread.State.WAITING);

			call(bean, "swapSetStatus", (Object) grid(RULES));
			// NewGameBoardBean is started through swapSetRunning and GameBoardBean through
			// setRunning; both are stopped with setRunning(false).
			call(bean, bean instanceof NewGameBoardBean ? "swapSetRunning" : "setRunning", true);
			awaitGrid(bean, RULES_NEXT);
			call(bean, "setRunning", false);
			awaitWorker(bean, Thread.State.WAITING);
		}
	}

	@Test
	public void loadsACopyOfAPatternAndReadsTheLiveGrid() throws Exception {
		for (Object bean : new Object[] {new GameBoardBean(), new NewGameBoardBean()}) {
			boolean[][] pattern = grid(RULES);
			call(bean, "swapSetStatus", (Object) pattern);
			// Changing the caller's array after loading must not reach the bean, so RULES still
			// shows, proving the bean copied the pattern.
			pattern[0][0] = false;
			awaitGrid(bean, RULES);
		}
		GameBoardBean board = new GameBoardBean();
		board.setRate(60000);
		board.start();
		awaitWorker(board, Thread.State.TIMED_WAITING);
		board.swapSetStatus(grid(RULES));
		assertFalse("loading stops the game", board.isRunning());
		awaitGrid(board, RULES);
	}

	@Test
	public void configuresDimensionWidthAndRate() throws Exception {
		GameBoardBean board = new GameBoardBean();
		NewGameBoardBean newBoard = new NewGameBoardBean();
		for (Object bean : new Object[] {board, newBoard}) {
			call(bean, "swapSetStatus", (Object) grid(RULES));
			call(bean, "setRate", 60000);
			call(bean, "start");
			awaitWorker(bean, Thread.State.TIMED_WAITING);
		}
		// GameBoardBean is reconfigured through its plain setters, NewGameBoardBean through its
		// swapSet methods, and both while running. The asserts below then require each grid to be
		// cleared to 20 by 20 and each game stopped.
		board.setDimension(20);
		board.setWidth(200);
		board.setRate(50);
		newBoard.swapSetDimension(20);
		newBoard.swapSetWidth(200);
		newBoard.swapSetRate(50);
		assertEquals(20, board.swapGetDimension());
		assertEquals(200, board.swapGetWidth());
		assertEquals(50, board.swapGetRate());
		assertFalse(board.swapGetRunning());
		for (java.awt.Canvas bean : new java.awt.Canvas[] {board, newBoard}) {
			assertEquals(text(new boolean[20][20]), text(bean));
			assertFalse((Boolean) call(bean, "isRunning"));
			assertEquals(new java.awt.Dimension(200, 200), bean.getSize());
			assertEquals(50, call(bean, "getRate"));
		}
	}

	@Test
	public void tellsListenersUntilRemoved() throws Exception {
		for (Object bean : new Object[] {new GameBoardBean(), new NewGameBoardBean()}) {
			java.util.List<String> heard = new java.util.ArrayList<>();
			// Records each event as name=value, in the order the events arrive.
			java.beans.PropertyChangeListener listener = event -> heard.add(event.getPropertyName() + "=" + event.getNewValue());
			call(bean, "addPropertyChangeListener", listener);
			call(bean, "setDimension", 12);
			call(bean, "setWidth", 240);
			call(bean, "setRunning", true);
			call(bean, "setRunning", false);
			call(bean, "removePropertyChangeListener", listener);
			// Sent after removal, so it must not be heard; the list holds exactly the four earlier
			// events.
			call(bean, "setWidth", 300);
			assertEquals(java.util.Arrays.asList("Dimension=12", "Width=240", "Running=true", "Running=false"), heard);
		}
	}

	@Test
	public void restoresSerializedBeansAndRestartsThem() throws Exception {
		for (Object bean : new Object[] {new GameBoardBean(), new NewGameBoardBean()}) {
			call(bean, "setWidth", 200);
			call(bean, "setRate", 10);
			call(bean, "swapSetStatus", (Object) grid(RULES));
			java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
			try (java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(bytes)) {
				out.writeObject(bean);
			}
			// The deserialized copy must keep its width, rate and grid, and must be able to run
			// generations again.
			Object copy = new java.io.ObjectInputStream(new java.io.ByteArrayInputStream(bytes.toByteArray())).readObject();
			assertEquals(200, call(copy, "getWidth"));
			assertEquals(10, call(copy, "getRate"));
			awaitGrid(copy, RULES);
			call(copy, "start");
			awaitGrid(copy, RULES_NEXT);
			call(copy, "stop");
		}
	}

	/** Calls a bean's method by name, as a bean container does. */
	static Object call(Object bean, String method, Object... args) throws Exception {
		// Expression looks up a public method matching the runtime argument types, and boxed
		// values such as an Integer match primitive parameters such as int.
		return new java.beans.Expression(bean, method, args).getValue();
	}

	static boolean[][] grid(String[] rows) {
		// The grid is square with rows.length sides, so each row needs at least that many
		// characters.
		boolean[][] grid = new boolean[rows.length][rows.length];
		for (int i = 0; i < rows.length; i++)
			for (int j = 0; j < rows.length; j++)
				grid[i][j] = rows[i].charAt(j) == '#';
		return grid;
	}

	static String text(boolean[][] grid) {
		StringBuilder text = new StringBuilder();
		for (boolean[] row : grid) {
			// A newline goes only between rows, matching the String.join in awaitGrid.
			if (text.length() > 0)
				text.append('\n');
			for (boolean cell : row)
				text.append(cell ? '#' : '.');
		}
		return text.toString();
	}

	static String text(Object bean) throws Exception {
		return text((boolean[][]) call(bean, "swapGetStatus"));
	}

	/** Waits up to 20 s for the condition; the caller asserts it afterwards. */
	static void await(java.util.concurrent.Callable<Boolean> condition) throws Exception {
		// On timeout the method returns without failing, leaving the caller's assertion to report
		// the failure.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call() && System.currentTimeMillis() < end)
			Thread.sleep(10);
	}

	static void awaitGrid(Object bean, String[] rows) throws Exception {
		String expected = String.join("\n", rows);
		await(() -> text(bean).equals(expected));
		assertEquals(expected, text(bean));
	}

	/** Waits for the bean's game thread: WAITING is paused, TIMED_WAITING sleeps between generations. */
	static void awaitWorker(Object bean, Thread.State state) throws Exception {
		// Reads the game thread from the bean's private field aThread, which must be declared in
		// the bean's own class.
		java.lang.reflect.Field field = bean.getClass().getDeclaredField("aThread");
		field.setAccessible(true);
		Thread worker = (Thread) field.get(bean);
		await(() -> worker.getState() == state);
		assertEquals(state, worker.getState());
	}

	/** Shows the beans in a Frame at a fixed place; a FlowLayout puts them away from its origin. */
	java.awt.Canvas[] show(java.awt.Canvas... beans) throws Exception {
		if (robot == null)
			robot = new java.awt.Robot();
		frame = new java.awt.Frame();
		frame.setLayout(new java.awt.FlowLayout());
		for (java.awt.Canvas bean : beans) {
			bean.setForeground(FOREGROUND);
			frame.add(bean);
		}
		frame.setBounds(20, 20, 720, 360);
		frame.setVisible(true);
		for (java.awt.Canvas bean : beans) {
			// The point (30,15) is expected to lie on a grid line, so the foreground colour there
			// shows the bean has been painted.
			await(() -> bean.isShowing() && pixel(bean, 30, 15).equals(FOREGROUND));
			// A bean at (0,0) would mean the layout had not yet placed it.
			assertNotEquals(new java.awt.Point(), bean.getLocation());
			assertEquals("grid line", FOREGROUND, pixel(bean, 30, 15));
		}
		return beans;
	}

	static java.awt.Color pixel(java.awt.Component bean, int x, int y) {
		java.awt.Point corner = bean.getLocationOnScreen();
		return robot.getPixelColor(corner.x + x, corner.y + y);
	}

	/** Presses and releases the first button at a point of the bean, and waits until the press is handled. */
	static void press(java.awt.Component bean, int x, int y) {
		java.awt.Point corner = bean.getLocationOnScreen();
		robot.mouseMove(corner.x + x, corner.y + y);
		robot.mousePress(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
		// Waits for the event queue to empty, so the bean has handled the click before the caller
		// checks.
		robot.waitForIdle();
	}
}
