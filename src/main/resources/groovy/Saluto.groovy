// Logic of the Groovy window: the SwiXML form saluto.xml fills the fields and calls the action
import javax.swing.AbstractAction
import javax.swing.Action
import javax.swing.JLabel
import javax.swing.JTextField
import java.awt.event.ActionEvent

class Saluto {
	public JTextField nome
	public JLabel risposta
	public Action saluta = new AbstractAction("Saluta") {
		void actionPerformed(ActionEvent e) {
			risposta.text = "Ciao, " + nome.text + "!"
		}
	}
}
