/*
 * STAND-IN for the payroll service that computes F24 forms (F24Provider / F24ProviderRemote),
 * which is not part of this repository. It answers the form of a company and period from a
 * prepared file "<company>-<AAAAMM>.f24" in the folder the setting bos.f24.folder names, with
 * the final balance computed by F24Factory; for anything else it has no form.
 */
package stubs;

import com.fenrelia.hrms.it.adempimenti.f24.F24;
import com.fenrelia.hrms.it.adempimenti.f24.F24Factory;
import com.fenrelia.hrms.it.adempimenti.f24.F24Provider;
import com.fenrelia.hrms.it.adempimenti.f24.F24ProviderRemote;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigDecimal;

public class FolderF24Provider implements F24Provider, F24ProviderRemote {

	private File folder;

	public void setFolder(File folder) {
		this.folder = folder;
	}

	public F24 provide(int codiceAzienda, int periodo, boolean gruppo) {
		File file = new File(folder, codiceAzienda + "-" + periodo + ".f24");
		if (!file.exists())
			return null;
		try {
			F24 f24 = F24Factory.fromXML(new FileInputStream(file));
			f24.getPagamento().setSaldo(BigDecimal.valueOf(F24Factory.computaDelega(f24).getDelegaSaldo(), 2));
			return f24;
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read " + file, e);
		}
	}
}
