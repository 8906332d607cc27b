package msh.app.lib.xml;

public interface IXmlNode {
    
}
