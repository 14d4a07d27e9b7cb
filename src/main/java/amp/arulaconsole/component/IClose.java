package amp.arulaconsole.component;

/**
 * Implemented by frames that can be cleaned up, enabled or disabled,
 * given a status text and killed.
 */
public interface IClose {
  public void kill();
  public void cleanUp();
  /**
   * True enables and false disables the frame's controls.
   */
  public void enableAll(boolean bEnable);
  public void writeStatus(String sStatus);
}
