/**
 * Plays a bean container's part: shows a GameBoardBean and a NewGameBoardBean side by side
 * with a Start and a Stop button. Press cells while stopped, then press Start.
 */
public class GameOfLife {
public static void main(String[] args) {
	GameBoardBean board = new GameBoardBean();
	NewGameBoardBean newBoard = new NewGameBoardBean();
	java.awt.Button startButton = new java.awt.Button("Start");
	// Both beans start and stop together, so the two boards step side by side.
	startButton.addActionListener(event -> { board.start(); newBoard.start(); });
	java.awt.Button stopButton = new java.awt.Button("Stop");
	stopButton.addActionListener(event -> { board.stop(); newBoard.stop(); });
	java.awt.Frame frame = new java.awt.Frame("Game of Life");
	frame.setLayout(new java.awt.FlowLayout());
	frame.add(board);
	frame.add(newBoard);
	frame.add(startButton);
	frame.add(stopButton);
	frame.addWindowListener(new java.awt.event.WindowAdapter() {
		public void windowClosing(java.awt.event.WindowEvent event) {
			// An AWT Frame ignores its close button by default; this ends the program when the
			// window closes.
			System.exit(0);
		}
	});
	frame.pack();
	frame.setVisible(true);
	}
}
