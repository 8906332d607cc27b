package msh.app.lib.ui.wizard;

/**
 * Interfejs implementujący zachowanie pojedynczej strony <i>Asystenta</i> 
 * abstrakcji filtrów.
 */
public interface IWizardPage {

 // ----------------------------------------------------------- Public Methods

	/**
	 * Zwraca nazwę strony <i>Asystenta</i>.
	 * @return Nazwa strony <i>Asystenta</i> wykorzystywane do nawigacji po 
	 * zawartości.
	 */
	public String getWizardPageName();
	
	/**
	 * Metoda wywoływana przez <i>Asystenta</i> w przypadku zakończenia
	 * pracy nad zawartością przedstawianą na stronie <i>Asystenta</i>.
	 */
	public void apply();
}
