package com.jaldefen.ruleengine.backend.dao;

import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.dao.db.DAO;
import com.jaldefen.pm.entity.Bean;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.pm.web.bean.AbstractBean;
import com.jaldefen.ruleengine.backend.utility.REConverterImpl;
import com.jaldefen.toolkit.common.BackendException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Base DAO that converts application beans to Hibernate beans and back with REConverterImpl around
 * the generic DAO operations.
 */
public class ReAbstractDAO extends DAO {
	public static final String COPYRIGHT = ""
		+ "Licensed Materials - Property of IBM"
		+ "\n"
		+ "5725-T18"
		+ "\n"
		+ "(C)Copyright IBM Corp. 2014-2016."
		+ "\n"
		+ "US Government Users Restricted Rights - Use, duplication or"
		+ "\n"
		+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp."
		+ "\n" + "\n";

	public String logExt = null;
	protected REConverterImpl converter = new REConverterImpl();

	/**
	 * Costruttore per la classe <code>ReAbstractDAO</code>.
	 * 
	 * @param logger
	 *            ILogger
	 * @exception BackendException
	 *                Eccezione che si verifica se si verificano errori
	 */
	public ReAbstractDAO(ILogger logger) throws BackendException {
		super(logger);
	}

	protected String getManifestVersion() {
		return "2.0.000";
	}

	/**
	 * Recupera una lista di oggetti in base agli attributi di <code>hibernateBean</code>
	 * 
	 * @param hibernateBean
	 *            Oggetto per la query
	 * @param paging
	 *            La pagina indicata
	 * @return La lista di oggetti cercati
	 * @exception BackendException
	 *                Eccezione che si verifica se si verificano errori
	 */
	protected List<Bean> findHB(Bean hibernateBean, Paging paging) throws BackendException {
		return this.cntSQL.cmdHome.findByCriteria(hibernateBean, paging);
	}

	/**
	 * Cancella l'oggetto indicato.
	 * 
	 * @param bean
	 *            Oggetto da cancellare
	 * @exception BackendException
	 *                Eccezione che si verifica se si verificano errori
	 */
	public void deleteAB(AbstractBean bean) throws BackendException {
		Bean b = this.converter.AB2HB(bean);
		// With false, checkID loads the object without requiring it to exist before the delete.
		b = (Bean) this.cntSQL.cmdHome.checkID(b, false);
		deleteHB(b);
	}

	/**
	 * Recupera una lista di oggetti in base agli attributi di <code>bean</code>
	 * 
	 * @param bean
	 *            Oggetto per la query
	 * @param paging
	 *            La pagina indicata
	 * @return La lista di oggetti da restituire al Business EJB.
	 * @exception BackendException
	 *                Eccezione che si verifica se si verificano errori
	 */
	public BeanList findAB(AbstractBean bean, Paging paging) throws BackendException {
		logger.debug("START ");
		Bean hBean = this.converter.AB2HB(bean);
		List<?> list = findHB(hBean, paging);
		BeanList bl = this.converter.list2BeanList(list);
		logger.debug("STOP ");
		return bl;
	}

	/**
	 * Verifica se esiste un oggetto corrispondente a <code>bean</code>.
	 * 
	 * @param bean
	 *            Oggetto da cercare
	 * @return Oggetto trovato
	 * @exception BackendException
	 *                Eccezione che si verifica se si verificano errori o l'oggetto non esiste
	 */
	public AbstractBean checkAB(AbstractBean bean, boolean atLeastOne) throws BackendException {
		Bean b = this.converter.AB2HB(bean);
		// atLeastOne is passed through to checkID, which decides whether a missing object is an
		// error.
		b = (Bean) this.cntSQL.cmdHome.checkID(b, atLeastOne);
		return this.converter.HB2AB(b);
	}

	/**
	 * Inserisce l'oggetto indicato.
	 * 
	 * @param bean
	 *            Oggetto da inserire
	 * @return Oggetto inserito
	 * @exception BackendException
	 *                Eccezione che si verifica se si verificano errori
	 */
	public AbstractBean insertAB(AbstractBean bean) throws BackendException {
		Bean hBean = this.converter.AB2HB(bean);
		return this.converter.HB2AB(insertHB(hBean));
	}

	/**
	 * Aggiorna l'oggetto indicato.
	 * 
	 * @param bean
	 *            Oggetto da aggiornare
	 * @return Oggetto aggiornato
	 * @exception BackendException
	 *                Eccezione che si verifica se si verificano errori
	 */
	public AbstractBean updateAB(AbstractBean bean) throws BackendException {
		Bean b = this.converter.AB2HB(bean);
		b = updateHB(b);
		return this.converter.HB2AB(b);
	}

	public void setCodOperation(String codOperation) {
	}

	/**
	 * Reads the whole file into memory, so it is limited to Integer.MAX_VALUE bytes.
	 */
	protected byte[] getBytesFromFile(File file) throws IOException {
		InputStream is = new FileInputStream(file);

		// Get the size of the file
		long length = file.length();

		// You cannot create an array using a long type.
		// It needs to be an int type.
		// Before converting to an int type, check
		// to ensure that file is not larger than Integer.MAX_VALUE.
		if (length > Integer.MAX_VALUE) {
			if (is != null) {
				is.close();
			}
			// File is too large
			throw new IOException("File is too large");
		}

		// Create the byte array to hold the data
		byte[] bytes = new byte[(int) length];

		// Read in the bytes
		int offset = 0;
		int numRead = 0;
		// read may return fewer bytes than requested, so the loop continues until the array is
		// full or the stream reaches its end (-1). A failing read closes the stream too.
		try {
			while ((offset < bytes.length) && ((numRead = is.read(bytes, offset, bytes.length - offset)) >= 0)) {
				offset += numRead;
			}
		} catch (IOException e) {
			is.close();
			throw e;
		}

		// Ensure all the bytes have been read in
		if (offset < bytes.length) {
			if (is != null) {
				is.close();
			}
			throw new IOException("Could not completely read file " + file.getName());
		}

		// Close the input stream and return bytes
		is.close();
		return bytes;
	}

}
