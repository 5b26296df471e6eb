/*
 * Loads the clipboard file that the copy action wrote in the same home directory into the current
 * application, then repaints; pasted nodes get new ids and move down if their spot is taken.
 */
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;

/** --------------------------------------
 * Paste nodes from clipboard
 *------------------------------------- */
class PasteClipboardAction extends AbstractAction{
    
    private final XMLModule module;
    private final String homeDir;
    
    PasteClipboardAction(XMLModule module,String label,String homeDir)
    {
      super(label);
      this.module=module;
      this.homeDir=homeDir;
    }

    public void actionPerformed(ActionEvent e) {
      File f=new File(homeDir+"/.acdesigner_clipboard.xml");
      if(!f.exists()) return; // no clipboard dumped (yet)
      XMLModule.ACDXml s=module.new ACDXml(f);
      s.load(module.app);
      module.app.repaint();
    }
}
