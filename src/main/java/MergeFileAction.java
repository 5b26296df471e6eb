/*
 * Lets the user pick an XML file, loads its nodes, edges and areas into the current application
 * next to what is already there, then repaints.
 */
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

/** --------------------------------------
 * Load a file into the current view
 *------------------------------------- */
class MergeFileAction extends AbstractAction{
    
    private final XMLModule module;
     
    MergeFileAction(XMLModule module,String label)
    {
      super(label);
      this.module=module;
    }
    
    public void actionPerformed(ActionEvent e) {
      XMLModule.ACDXml xml;
      // The chooser starts in the working directory, and cancelling or closing it loads nothing.
      JFileChooser fileChooser = new JFileChooser(".");
      int ret = fileChooser.showOpenDialog(module.app.getGuiComponent());
      if(ret==JFileChooser.APPROVE_OPTION)
      {
        File f = fileChooser.getSelectedFile();
        xml = module.new ACDXml(f);
        xml.load(module.app);
        module.app.repaint();
      }
    }
}
