/*
 * Builds the XML for the whole application before asking for a target file, then writes it to the
 * chosen file. A failed write shows an error dialog, and cancelling discards the built document.
 */
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/** --------------------------------------
 * Save application to a file
 *------------------------------------- */
class SaveAsAction extends AbstractAction{
    
    private final XMLModule module;
    
    SaveAsAction(XMLModule module,String label)
    {
      super(label);
      this.module=module;
    }

    public void actionPerformed(ActionEvent e) {
      // Without a selection flag every node, edge and area is written, not only the selected ones.
      XMLModule.ACDXml xml = module.new ACDXml(module.app);
      JFileChooser fileChooser = new JFileChooser(".");
      int ret = fileChooser.showSaveDialog(module.app.getGuiComponent());
      if(ret==JFileChooser.APPROVE_OPTION)
      {
        File f = fileChooser.getSelectedFile();
        if(!xml.save(f))
          JOptionPane.showMessageDialog(module.app.getGuiComponent(), "Failed to save "+f, "Save as", JOptionPane.ERROR_MESSAGE);
      }
    }
}
