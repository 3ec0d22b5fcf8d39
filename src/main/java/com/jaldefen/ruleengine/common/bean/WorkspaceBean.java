package com.jaldefen.ruleengine.common.bean;

import com.jaldefen.pm.web.bean.AbstractBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Client-side view of the workspace of a flow: its header (the DRL imports and globals, without the
 * package line) in packageStr. Its values are kept as attributes named by the property in upper
 * case.
 */
public class WorkspaceBean extends AbstractBean {

	private static final long serialVersionUID = 1L;

	public String getName() {
		return (String) getAttribute("NAME");
	}

	public void setName(String name) {
		setAttribute("NAME", name);
	}

	public String getDescription() {
		return (String) getAttribute("DESCRIPTION");
	}

	public void setDescription(String description) {
		setAttribute("DESCRIPTION", description);
	}

	public Long getFlow_id() {
		return (Long) getAttribute("FLOW_ID");
	}

	public void setFlow_id(Long flow_id) {
		setAttribute("FLOW_ID", flow_id);
	}

	public String getFlow_name() {
		return (String) getAttribute("FLOW_NAME");
	}

	public void setFlow_name(String flow_name) {
		setAttribute("FLOW_NAME", flow_name);
	}

	public String getPackageStr() {
		return (String) getAttribute("PACKAGESTR");
	}

	public void setPackageStr(String packageStr) {
		setAttribute("PACKAGESTR", packageStr);
	}

	/**
	 * The class names imported by the header, in order, without the "import" keyword and the
	 * trailing ';'. Example: "import a.b.C;" gives "a.b.C". Empty for a null or empty header.
	 */
	public List<String> getImports() {
		List<String> imports = new ArrayList<String>();
		for (String line : getHeaderLines()) {
			// The match is case-sensitive, and "import static a.b.C.x" gives "static a.b.C.x".
			String[] parts = line.split("\\s+", 2);
			if (parts.length == 2 && parts[0].equals("import")) {
				imports.add(parts[1].trim());
			}
		}
		return imports;
	}

	/**
	 * The globals declared by the header, in order, from variable name to declared type. Example:
	 * "global com.jaldefen.pm.dao.db.DAO sql" gives "sql" -> "com.jaldefen.pm.dao.db.DAO". Empty for
	 * a null or empty header.
	 */
	public Map<String, String> getGlobals() {
		Map<String, String> globals = new LinkedHashMap<String, String>();
		for (String line : getHeaderLines()) {
			String[] parts = line.split("\\s+", 2);
			if (parts.length == 2 && parts[0].equals("global")) {
				String declaration = parts[1].trim();
				// The name is the text after the last space or tab. A line like "global Foo" with
				// no name is skipped.
				int i = Math.max(declaration.lastIndexOf(' '), declaration.lastIndexOf('\t'));
				if (i > 0) {
					// For a repeated name, the later type replaces the earlier one but keeps its
					// first position.
					globals.put(declaration.substring(i + 1).trim(), declaration.substring(0, i).trim());
				}
			}
		}
		return globals;
	}

	/**
	 * The non-empty lines of the header, each trimmed and without a trailing ';'.
	 */
	private List<String> getHeaderLines() {
		List<String> lines = new ArrayList<String>();
		String header = getPackageStr();
		if (header == null || header.isEmpty())
			return lines;

		// \r\n is tried first, so a CRLF ending counts as one break, not two.
		for (String line : header.split("\\r\\n|\\r|\\n")) {
			line = line.trim();
			// Only one ';' is removed: "a;;" gives "a;". Two statements on one line stay a single
			// line.
			if (line.endsWith(";"))
				line = line.substring(0, line.length() - 1).trim();
			if (!line.isEmpty())
				lines.add(line);
		}
		return lines;
	}

}
