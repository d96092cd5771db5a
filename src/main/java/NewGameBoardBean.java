public class NewGameBoardBean extends java.awt.Canvas implements java.lang.Runnable, java.beans.PropertyChangeListener, java.awt.event.MouseListener {
	private int Dimension = 10;
	private int Width  = 300;
	private int cellWidth = Width / Dimension;
	private java.awt.Point upperLeftPoint;
	private boolean [][] status;
	private boolean [][] statusBackup;
	private transient Thread aThread;
	private int Rate = 400;
	private java.beans.PropertyChangeSupport changes = new java.beans.PropertyChangeSupport(this);
	private boolean Running = false;

/**
 * @see java.io.Serializable
 */
	static final long serialVersionUID = 5212051876891061773L;

/**
 * This method returns the primary serialVersionUID, do not edit
 */
public long getSerialVersionUID() {
	return serialVersionUID;
	}
/**
 * Access method for the propertyDimension property.
 * 
 */
public int getDimension() {
	return Dimension;
	}
/**
 * Set the value of the propertyDimension property.
 * 
 */
public synchronized void setDimension(int newValue) {
	int oldValue = Dimension;
	Dimension = newValue;
	changes.firePropertyChange ("Dimension", oldValue, Dimension);
	}
/**
 * This method swapSetDimension.
 */
public void swapSetDimension(int newValue) {
	setDimension(newValue);
	}
/**
 * Access method for the propertyWidth property.
 * 
 */
public int getWidth() {
	return Width;
	}
/**
 * Set the value of the propertyWidth property.
 * 
 */
public void setWidth(int newValue) {
	int oldValue = Width;
	Width = newValue;
	changes.firePropertyChange ("Width", oldValue, Width);
	}
/**
 * This method swapSetWidth.
 */
public void swapSetWidth(int newValue) {
	setWidth(newValue);
	}
/**
 * Access method for the propertyRate property.
 * 
 */
public int getRate() {
	return Rate;
	}
/**
 * Set the value of the propertyRate property.
 * 
 */
public void setRate(int newValue) {
	Rate = newValue;
	}
/**
 * This method swapSetRate.
 */
public void swapSetRate(int newValue) {
	setRate(newValue);
	}
/**
 * Access method for the propertyRunning property.
 * 
 */
public boolean isRunning() {
	return Running;
	}
/**
 * Set the value of the propertyRunning property.
 * 
 */
public void setRunning(boolean newValue) {
	boolean oldValue = Running;
	synchronized (this) {
		Running = newValue;
		changes.firePropertyChange ("Running", oldValue, Running);
	}
}
/**
 * This method swapSetRunning.
 */
public void swapSetRunning(boolean newValue) {
	setRunning(newValue);
	}
/**
 * Access method for the propertyStatus property.
 * 
 */
public boolean[][] swapGetStatus() {
	return status;
	}
/**
 * Set the value of the propertyStatus property.
 * 
 */
public synchronized void swapSetStatus(boolean[][] newValue) {
	for (int i = 0; i < newValue.length ; i++)
		for (int j = 0; j < newValue[i].length; j++)
			status[i][j] = newValue[i][j];
	}
/**
 * This method swapMethod.
 */
public void swapMethod() {
	repaint();
	}
/**
 * Add a PropertyChangeListener to the listener list.
 * The listener is registered for all properties.
 * 
 */
public void addPropertyChangeListener(java.beans.PropertyChangeListener listener) {
	changes.addPropertyChangeListener(listener);
	}
/**
 * Remove a PropertyChangeListener from the listener list.
 * This removes a PropertyChangeListener that was registered
 * for all properties.
 * 
 */
public void removePropertyChangeListener(java.beans.PropertyChangeListener listener) {
	changes.removePropertyChangeListener(listener);
	}
/**
 * This method propertyChange.
 * @param event java.beans.PropertyChangeEvent
 */
public void propertyChange(java.beans.PropertyChangeEvent event) {
	if (event.getPropertyName().equals("Dimension")) {
		synchronized (this) {
			cellWidth  = Width / Dimension;
			initializeStatus();
			Running  = false;
		}
	}
	if (event.getPropertyName().equals("Width")) {
		setSize (Width, Width);
		setBackground(java.awt.Color.white);
		cellWidth  = Width / Dimension;
	}	
	if (event.getPropertyName().equals("Running")) {
		synchronized(this){
			if (Running)
				notify();
		}
	}
}
public void mouseClicked(java.awt.event.MouseEvent aMouseEvent) {
}
public void mouseEntered(java.awt.event.MouseEvent aMouseEvent) {
}
public void mouseExited(java.awt.event.MouseEvent aMouseEvent) {
}
/**
 * Toggles the clicked cell while the game is not running.
 */
public void mousePressed(java.awt.event.MouseEvent aMouseEvent) {
	if (!Running) {	                                
		int pressX = aMouseEvent.getX();
		int pressY = aMouseEvent.getY();
		int ix = (pressX - upperLeftPoint.x) / cellWidth;
		int jy = (pressY - upperLeftPoint.y) / cellWidth;
		if (jy >= 0 && jy < Dimension && ix >= 0 && ix < Dimension) {
			if (status[jy][ix])	status[jy][ix] = false;
			else 				status[jy][ix] = true;
			repaint();
		}
	}
}
public void mouseReleased(java.awt.event.MouseEvent aMouseEvent) {
}
public NewGameBoardBean() {
	super();
	setSize (Width, Width);
	addPropertyChangeListener(this);
	addMouseListener(this);
	setBackground(java.awt.Color.white);
	initializeStatus();
	aThread = new Thread(this);
	aThread.setDaemon(true);
	aThread.start();
}
/**
 * This method initializeStatus.
 */
private void initializeStatus() {
	status = new boolean [Dimension] [Dimension];
	statusBackup = new boolean [Dimension] [Dimension];
	for (int i = 0; i < Dimension ; i++)
		for (int j = 0; j < Dimension; j++)
			status[i][j] = false;
	}
/**
 * This method generateNewLife.
 */
private synchronized void generateNewLife() {
	for (int i = 0; i < Dimension ; i++)
		for (int j = 0; j < Dimension; j++)
			statusBackup[i][j] = status[i][j];

	for (int i = 0; i < Dimension ; i++) {
		for (int j = 0; j < Dimension; j++) {
			int counter = 0;
			for (int k = -1; k < 2; k++)
				if (i + k >= 0 && i + k < Dimension)
					for (int l = -1; l < 2; l++)
						if (j + l >= 0 && j + l < Dimension)
							if (status[i + k][j + l])
								counter++;
			if (status[i][j]) {
				// the count above includes the cell itself
				counter--;
				if (counter < 2 || counter > 3)
					statusBackup[i][j] = false;
			}
			else {
				if (counter == 3)
					statusBackup[i][j] = true;
			}
		}
	}	
	for (int i = 0; i < Dimension ; i++)
		for (int j = 0; j < Dimension; j++)
			status[i][j] = statusBackup[i][j];
}
/**
 * This method get.
 * @param a int
 * @param b int
 */
private int get(int a , int b) {
	if (a == 0) {
		if (b < a) return a;
		else return b;
	}
	else {
		if (b > a) return a;
		else return b;
	}
}
/**
 * This method paint.
 * @param g java.awt.Graphics
 */
public synchronized void paint(java.awt.Graphics g) {
	drawLines() ;
	int x = upperLeftPoint.x;
	int y = upperLeftPoint.y;
	for (int i = 0; i < Dimension; i++) {
    	for (int j = 0; j < Dimension; j++) {
    		if (status[i][j]) {
    			g.setColor(new java.awt.Color((float)Math.random(), (float)Math.random(), (float)Math.random()));
    			g.fill3DRect(x, y, cellWidth, cellWidth, true);
    			}
     		x += cellWidth;
    	}
		y += cellWidth;
		x = upperLeftPoint.x;
	}
}
/**
 * This method drawLines.
 */
private void drawLines() {
	java.awt.Graphics g = getGraphics();
	upperLeftPoint = new java.awt.Point ();
	int x = upperLeftPoint.x;
	int y = upperLeftPoint.y;
	for (int i = 0; i <= Dimension; i++) {
		g.drawLine(x, y, x, y + Width);
		x += cellWidth;
	}
	x = upperLeftPoint.x;
	y = upperLeftPoint.y;
	for (int i = 0; i <= Dimension; i++) {
		g.drawLine(x, y, x + Width, y);
		y += cellWidth;
	}
	g.dispose();
}
public synchronized void start() {
	if (aThread == null || !aThread.isAlive()) {
		aThread = new Thread(this);
		aThread.setDaemon(true);
		aThread.start();
	}
	Running = true;
	notify();
}
public void stop() {
	Running = false;
}
public void run() {
	try {
		for ( ; ; ) {
			synchronized (this) {
				while (!Running) {
					wait();
				}
			}
			repaint();
			generateNewLife();
			Thread.sleep(Rate);
		}
	}
	catch (Exception e) {}
}
}
