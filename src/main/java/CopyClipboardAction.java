/*
 * Saves only the selected nodes, edges and areas to a clipboard XML file in the given home
 * directory. Every module's type tables are saved with them, and a failed write is shown in an
 * error dialog.
 */
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/** --------------------------------------
 * Copy nodes to clipboard
 *------------------------------------- */
class CopyClipboardAction extends AbstractAction {
    
    private final XMLModule module;
    private final String homeDir;
    
    CopyClipboardAction(XMLModule module,String label,String homeDir)
    {
      super(label);
      this.module=module;
      this.homeDir=homeDir;
    }
    
    public void actionPerformed(ActionEvent e) {
      File f=new File(homeDir+"/.acdesigner_clipboard.xml");
      // The clipboard file is removed when the JVM exits, so a copy can only be pasted in the same
      // session.
      f.deleteOnExit();
      XMLModule.ACDXml s=module.new ACDXml(module.app,true);
      // passing bool - save the selection
      if(!s.save(f))
        JOptionPane.showMessageDialog(module.app.getGuiComponent(), "Failed to save "+f, "Copy", JOptionPane.ERROR_MESSAGE);
    }
}
